// Stand-in for the Any of the ORB this code was first written for, which no registry serves.
// It carries only the member that otid_tHelper calls; under JacORB no Any is an instance of it.
package org.briratec.orb.core;

import org.omg.CORBA.portable.Streamable;

public abstract class Any extends org.omg.CORBA.Any {

	public abstract Streamable extract_Streamable();
}
