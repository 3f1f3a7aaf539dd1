/*
 * Client-side proxy for a remote TransactionFactory that returns a Control. On the remote path it
 * marshals a request and reads the Control reference from the reply; on the local path it calls a
 * colocated servant directly. create sends its timeout and recreate sends a PropagationContext.
 * Both loop, retrying on RemarshalException or when no local servant is obtained. Neither declares
 * user exceptions, so any ApplicationException surfaces as UNKNOWN carrying the reply's exception
 * id.
 */
package org.omg.CosTransactions;

import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

public class _TransactionFactoryStub extends ObjectImpl implements org.omg.CosTransactions.TransactionFactory
{

	static final String _ids_list[] = {"IDL:omg.org/CosTransactions/TransactionFactory:1.0"};

	/**
	 * The same one-time lookup as in the terminator stub. The companion field is still null during
	 * class initialisation, so classForName runs then.
	 */
	static private final Class _opsClass = _TransactionFactoryStub.transactionFactoryOperationsClass == null ? (_TransactionFactoryStub.transactionFactoryOperationsClass = classForName("org.omg.CosTransactions.TransactionFactoryOperations")) : _TransactionFactoryStub.transactionFactoryOperationsClass;
	static Class transactionFactoryOperationsClass;
	
	public String[] _ids() { return _ids_list; }

	public Control create(int time_out)
{	
	do
        {
            if(!_is_local()) {
                InputStream _input = null;
		try
                {
                    OutputStream _output = this._request("create", true);
                    // write_ulong sends the int as an unsigned 32-bit value, so a negative
                    // time_out reaches the server as a large number; for example, -1 arrives as
                    // 4294967295.
                    _output.write_ulong(time_out);
                    _input = this._invoke(_output);
                    // The reference is read from the reply before the finally block releases the
                    // stream.
                    Control _arg_ret = ControlHelper.read(_input);
                    return _arg_ret;
                }
		catch(RemarshalException _exception) {}
                catch(ApplicationException _exception) {
                    String _exception_id = _exception.getId();
                    throw new UNKNOWN("Unexpected User Exception: " + _exception_id);
		}
		finally {
                    // Also runs after the return value has been read, and on the retry after a
                    // RemarshalException.
                    this._releaseReply(_input);
		}
            } else {
                ServantObject _so = _servant_preinvoke("create", _opsClass);
                // No usable local servant right now, so the loop goes round and rechecks
                // _is_local().
                if(_so == null) {
                    // servant not available locally, retry
                    continue;
		}
		TransactionFactoryOperations _self = (TransactionFactoryOperations)_so.servant;
		try {
                    // The servant's result is returned without any marshalling, and the finally
                    // block still calls postinvoke before the value leaves.
                    return _self.create(time_out);
		} finally {
                    _servant_postinvoke(_so);
		}
            }
	} while(true);
}

	public Control recreate(PropagationContext ctx)
{	
	do {
            if(!_is_local()) {
                InputStream _input = null;
		try
                {
                    OutputStream _output = this._request("recreate", true);
                    // The whole context struct is encoded through its helper as the only argument.
                    PropagationContextHelper.write(_output, ctx);
                    _input = this._invoke(_output);
                    Control _arg_ret = ControlHelper.read(_input);
                    return _arg_ret;
		}
		catch(RemarshalException _exception) {}
		catch(ApplicationException _exception) {
                    String _exception_id = _exception.getId();
                    throw new UNKNOWN("Unexpected User Exception: " + _exception_id);
		}
		finally {
                    this._releaseReply(_input);
		}
            } else {
                // The same local path as create, but the preinvoke check uses the recreate
                // operation name.
                ServantObject _so = _servant_preinvoke("recreate", _opsClass);
                if(_so == null)
                    continue;
                TransactionFactoryOperations _self = (TransactionFactoryOperations)_so.servant;
		try {
                    return _self.recreate(ctx);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
	} while(true);
}

	/**
	 * Wraps the checked lookup failure as NoClassDefFoundError with the original as cause, so it
	 * can be used in the static initialiser above.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
		}
	}
}
