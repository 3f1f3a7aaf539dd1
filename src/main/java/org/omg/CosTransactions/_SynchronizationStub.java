/*
 * Client proxy for a transaction synchronization callback. before_completion sends no arguments
 * and after_completion sends the final Status, each either as a remote request or as a direct call
 * on a local servant. Both methods loop until they return or throw, retrying after a
 * RemarshalException or when no local servant is obtained. Neither declares user exceptions, so
 * any remote ApplicationException becomes UNKNOWN.
 */
package org.omg.CosTransactions;

import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

public class _SynchronizationStub extends ObjectImpl implements Synchronization {
    /**
     * Synchronization's own id comes first, then the TransactionalObject id; _ids returns this
     * shared array itself.
     */
    static final String[] _ids_list =
    {
     "IDL:omg.org/CosTransactions/Synchronization:1.0",
     "IDL:omg.org/CosTransactions/TransactionalObject:1.0"};
    /**
     * Resolved once at class initialization, when the cache field on this line is still null, so
     * both fields hold SynchronizationOperations afterwards.
     */
    private static final Class _opsClass=_SynchronizationStub.synchronizationOperationsClass==null?_SynchronizationStub.synchronizationOperationsClass=classForName("org.omg.CosTransactions.SynchronizationOperations"):_SynchronizationStub.synchronizationOperationsClass;static Class synchronizationOperationsClass;

    public String[] _ids()
    {
        return _ids_list;
    }

    public void before_completion()
    {ServantObject _so;
        SynchronizationOperations servant;

        while (true){if (!_is_local()){
            InputStream _input=null;
            try{
                OutputStream _output=_request("before_completion",true);
                _input=_invoke(_output);
                return;
            }catch(RemarshalException _exception){
            }catch(ApplicationException _exception){
                String _exception_id=_exception.getId();
                throw new UNKNOWN("Unexpected User Exception: "+_exception_id);
            }finally{
                // Also runs on the remarshal path, where _input is still null.
                _releaseReply(_input);
            }
        }else{
            _so=_servant_preinvoke("before_completion",_opsClass);
            // A null handle restarts the loop, which checks _is_local again.
            if(_so==null)
                continue;
            servant=(SynchronizationOperations)_so.servant;
            try{servant.before_completion();
            }finally {_servant_postinvoke(_so);}
            return;
        }}
    }

    public void after_completion(Status status)
    {ServantObject _so;
        SynchronizationOperations servant;

        while (true){if (!_is_local()){
            InputStream _input=null;
            try{
                OutputStream _output=_request("after_completion",true);
                // The Status value is the call's only argument and must be written before _invoke
                // sends the request.
                StatusHelper.write(_output,status);
                _input=_invoke(_output);
                return;
            }catch(RemarshalException _exception){
            }catch(ApplicationException _exception){
                String _exception_id=_exception.getId();
                throw new UNKNOWN("Unexpected User Exception: "+_exception_id);
            }finally{
                _releaseReply(_input);
            }
        }else{
            _so=_servant_preinvoke("after_completion",_opsClass);
            if(_so==null)
                continue;
            servant=(SynchronizationOperations)_so.servant;
            // The same status object is passed to the local servant as is.
            try{servant.after_completion(status);
            }finally {_servant_postinvoke(_so);}
            return;
        }}
    }

    static Class classForName(String className){
        try{
            try{
                return Class.forName(className);
            }catch(ClassNotFoundException e){
                throw new NoClassDefFoundError().initCause(e);
            }
        }catch(Throwable t){
            // Routes the Throwable returned by initCause through sneakyThrow, so a missing class
            // escapes as NoClassDefFoundError without a throws clause.
            throw sneakyThrow(t);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


}
