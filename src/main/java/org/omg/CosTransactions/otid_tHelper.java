/*
 * Converts the otid_t struct to and from CDR streams and CORBA Any values, and builds its TypeCode
 * on first request. The wire order is formatID, bqual_length, then the tid octet sequence, and
 * read, write and the TypeCode members all follow that order. extract checks the Any's TypeCode
 * against type(). For the alternative Any implementation detected at class load, it reuses or
 * stores a Holder instead of decoding the stream each time.
 */
package org.omg.CosTransactions;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_INV_ORDER;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.OctetSeqHelper;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public class otid_tHelper
{

	/**
	 * Set once in the static block, true only if a class can be loaded through the context class
	 * loader.
	 */
	private static final boolean HAS_BRIRATEC;
	private static TypeCode _tc;
	private static boolean _working;
	private static final String _id = "IDL:omg.org/CosTransactions/otid_t:1.0";
	
	static {
        // detect whether BriraTec's Any implementation is available
        boolean hasBriraTec = false;
        try {
            Thread.currentThread().getContextClassLoader().loadClass("org.briratec.orb.core.Any");
            hasBriraTec = true;
        } catch (ClassNotFoundException ex) { }
        HAS_BRIRATEC = hasBriraTec;
	
    _tc = null;
    _working = false;
	}

	public static void insert(Any a, org.omg.CosTransactions.otid_t t) {
		a.insert_Streamable(new otid_tHolder(t));
	}

	public static org.omg.CosTransactions.otid_t extract(Any a) {
		// An Any whose TypeCode is not equivalent is rejected with MARSHAL before any decoding.
		if (!a.type().equivalent(type()))
			throw new MARSHAL();
		if ( HAS_BRIRATEC && a instanceof org.briratec.orb.core.Any) {
            org.briratec.orb.core.Any any = (org.briratec.orb.core.Any)a;
            try
			{
                // Prefers a Holder already inside the Any. A BAD_INV_ORDER from the extraction is
                // swallowed, so decoding falls through to the stream.
                Streamable s = any.extract_Streamable();
                if (s instanceof otid_tHolder)
                    return ( (otid_tHolder)s ).value;
			}
			catch (BAD_INV_ORDER ex) {}
            // Decodes once, then stores the Holder back into the Any so a later extract can take
            // the branch above.
            otid_tHolder h = new otid_tHolder(read(a.create_input_stream()));
            a.insert_Streamable(h);
			return h.value;
		}
		return read(a.create_input_stream());
	}

	static Class typeCodeClass;
	public static TypeCode type() {
		if (_tc == null) {
			if (typeCodeClass == null)
				typeCodeClass = classForName("org.omg.CORBA.TypeCode");
			// Locks on the TypeCode class object. The repeated null check returns a TypeCode that
			// another thread built while this one waited.
			synchronized (typeCodeClass) {
				if (_tc != null)
					return _tc;
				// _working is true only while this thread is building the struct TypeCode. A
				// reentrant call to type() during that build returns a recursive TypeCode by id
				// instead of recursing.
				if (_working)
					return ORB.init().create_recursive_tc(id());
				_working = true;
				ORB orb = ORB.init();
                StructMember _members[] = new StructMember[3];
                _members[0] = new StructMember();
				_members[0].name = "formatID";
				_members[0].type = orb.get_primitive_tc(TCKind.tk_long);
				_members[1] = new StructMember();
				_members[1].name = "bqual_length";
				_members[1].type = orb.get_primitive_tc(TCKind.tk_long);
				_members[2] = new StructMember();
				_members[2].name = "tid";
				_members[2].type = OctetSeqHelper.type();
				_tc = orb.create_struct_tc(id(), "otid_t", _members);
				_working = false;
			}
		}
		return _tc;
	}

	public static String id() {
		return _id;
	}

	public static org.omg.CosTransactions.otid_t read(InputStream istream) {
		org.omg.CosTransactions.otid_t new_one = new org.omg.CosTransactions.otid_t();
        new_one.formatID = istream.read_long();
		new_one.bqual_length = istream.read_long();
		// The tid length comes from the stream itself. bqual_length is stored as read, and nothing
		// here relates it to that length.
		new_one.tid = OctetSeqHelper.read(istream);
		return new_one;
	}

	public static void write(OutputStream ostream, org.omg.CosTransactions.otid_t value) {
		ostream.write_long(value.formatID);
		ostream.write_long(value.bqual_length);
		OctetSeqHelper.write(ostream, value.tid);
	}

	/**
	 * Wraps ClassNotFoundException as NoClassDefFoundError with the original as cause, so type()
	 * can call it without declaring a checked exception.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
		}
	}
}
