/*
 * Proxy through which a client calls replay_completion on a recovery coordinator. It either
 * marshals the Resource into a remote request and reads back a Status, or calls the in-process
 * servant directly when _is_local reports one. Both paths sit in an endless loop that exits only
 * by returning or throwing, so a remarshal request or a failed local lookup starts another
 * attempt.
 */
package org.omg.CosTransactions;

import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

public class _RecoveryCoordinatorStub extends ObjectImpl implements RecoveryCoordinator {
    static final String[] _ids_list =
    {
     "IDL:omg.org/CosTransactions/RecoveryCoordinator:1.0"};
    /**
     * This runs once at class initialization, while the cache field declared on this line is still
     * null, so classForName loads the operations class and both fields end up holding it. A
     * missing class surfaces as NoClassDefFoundError when the stub is first loaded.
     */
    private static final Class _opsClass=_RecoveryCoordinatorStub.recoveryCoordinatorOperationsClass==null?_RecoveryCoordinatorStub.recoveryCoordinatorOperationsClass=classForName("org.omg.CosTransactions.RecoveryCoordinatorOperations"):_RecoveryCoordinatorStub.recoveryCoordinatorOperationsClass;static Class recoveryCoordinatorOperationsClass;

    public String[] _ids()
    {
        return _ids_list;
    }

    public Status replay_completion(Resource r)throws NotPrepared
    {ServantObject _so;
        Status _arg_ret;
        RecoveryCoordinatorOperations servant;

        while (true){if (!_is_local()){
            InputStream _input=null;
            try{
                OutputStream _output=_request("replay_completion",true);
                ResourceHelper.write(_output,r);
                _input=_invoke(_output);
                _arg_ret=StatusHelper.read(_input);
                return _arg_ret;
            }catch(RemarshalException _exception){
            }catch(ApplicationException _exception){
                String _exception_id=_exception.getId();
                // NotPrepared is the one declared user exception: its body is read from the
                // exception's stream and rethrown as that type, while any other repository id
                // becomes a CORBA UNKNOWN.
                if(_exception_id.equals(NotPreparedHelper.id()))
                    throw NotPreparedHelper.read(_exception.getInputStream());
                else
                    throw new UNKNOWN("Unexpected User Exception: "+_exception_id);
            }finally{
                _releaseReply(_input);
            }
        }else{
            _so=_servant_preinvoke("replay_completion",_opsClass);
            // With no usable local servant, the loop goes back and checks _is_local again.
            if(_so==null)
                continue;
            servant=(RecoveryCoordinatorOperations)_so.servant;
            try{return servant.replay_completion(r);}finally {_servant_postinvoke(_so);}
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
            throw sneakyThrow(t);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


}
