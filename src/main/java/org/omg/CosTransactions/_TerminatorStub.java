/*
 * Client-side proxy for a remote transaction Terminator. Each operation either marshals a request
 * through the ORB and waits for the reply, or, when the reference is colocated, calls the servant
 * directly between _servant_preinvoke and _servant_postinvoke. Both operations loop until one of
 * these paths completes, so a RemarshalException or a null servant lookup just restarts the
 * attempt. User exceptions in a reply are decoded by repository id, and any id the operation does
 * not declare becomes a CORBA UNKNOWN system exception.
 */
package org.omg.CosTransactions;

import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

public class _TerminatorStub extends ObjectImpl implements org.omg.CosTransactions.Terminator
{

	/**
	 * The single repository id this stub answers for, handed out by _ids().
	 */
	static final String _ids_list[] = {"IDL:omg.org/CosTransactions/Terminator:1.0"};

	/**
	 * Resolved once at class initialisation, when the field below is still null, so classForName
	 * runs then. This operations interface is what _servant_preinvoke is asked to match on the
	 * local path. A lookup failure surfaces as NoClassDefFoundError and the stub class fails to
	 * initialise.
	 */
	static private final Class _opsClass = _TerminatorStub.terminatorOperationsClass == null ? (_TerminatorStub.terminatorOperationsClass = classForName("org.omg.CosTransactions.TerminatorOperations")) : _TerminatorStub.terminatorOperationsClass;
	static Class terminatorOperationsClass;
	
	public String[] _ids() { return _ids_list; }

	public void commit(boolean report_heuristics) throws HeuristicMixed, HeuristicHazard
{	
	// Repeats until a path returns or throws. A RemarshalException from _invoke is caught with no
	// action and loops back to build a fresh request.
	do {
            if(!_is_local()) {
                InputStream _input = null;
		try {
                    // The true flag asks for a two-way call, so _invoke blocks until the reply
                    // arrives.
                    OutputStream _output = this._request("commit", true);
                    _output.write_boolean(report_heuristics);
                    _input = this._invoke(_output);
                    return ;
		}
		catch(RemarshalException _exception) {}
		catch(ApplicationException _exception) {
                    String _exception_id = _exception.getId();
                    // Only HeuristicMixed and HeuristicHazard are declared, so they are read from
                    // the reply stream and rethrown. Any other id is wrapped in UNKNOWN.
                    if(_exception_id.equals(HeuristicMixedHelper.id()))
                        throw HeuristicMixedHelper.read(_exception.getInputStream());
                    else
                    if(_exception_id.equals(HeuristicHazardHelper.id()))
                        throw HeuristicHazardHelper.read(_exception.getInputStream());
                    else
                        throw new UNKNOWN("Unexpected User Exception: " + _exception_id);
		}
		finally {
                    // Runs on every exit, including the retry, to hand the reply stream back.
                    // _input is still null if _invoke never returned.
                    this._releaseReply(_input);
		}
            } else {
                ServantObject _so = _servant_preinvoke("commit", _opsClass);
                // Null means the servant could not be used locally at this moment, so the loop
                // retries and _is_local() is evaluated again.
                if(_so == null) {
                    // servant not available locally, retry
                    continue;
		}
		TerminatorOperations _self = (TerminatorOperations)_so.servant;
		try
                {
                    _self.commit(report_heuristics);
		} finally {
                    // Always paired with the successful preinvoke, even when commit throws.
                    _servant_postinvoke(_so);
		}
                return ;
            }		
        } while(true);
}

	public void rollback()
{	
	do
        {
            if(!_is_local()) {
                InputStream _input = null;
                try {
                    // rollback sends no arguments and declares no user exceptions, so any
                    // ApplicationException becomes UNKNOWN.
                    OutputStream _output = _request("rollback", true);
                    _input = _invoke(_output);
                    return ;
                } catch(RemarshalException _exception) {
                } catch(ApplicationException _exception) {
                    String _exception_id = _exception.getId();
                    throw new UNKNOWN("Unexpected User Exception: " + _exception_id);
		} finally {
                    _releaseReply(_input);
                }
            } else {				
                ServantObject _so = _servant_preinvoke("rollback", _opsClass);
                if(_so == null)
                    continue;
                TerminatorOperations _self = (TerminatorOperations)_so.servant;
                try {
                    _self.rollback();
                } finally {
                    _servant_postinvoke(_so);
                }
                return ;
            }
        } while(true);
}

	/**
	 * Turns the checked ClassNotFoundException into an Error that keeps the original as its cause,
	 * so it can be called from a static field initialiser.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
		}
	}
}
