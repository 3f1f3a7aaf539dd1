/*
 * Client proxy for a resource that also takes part in subtransactions. commit_subtransaction sends
 * the parent Coordinator, rollback_subtransaction sends nothing, and the five resource operations
 * prepare, rollback, commit, commit_one_phase and forget follow the same request or local-servant
 * paths. Each method loops until it returns or throws, retrying after a RemarshalException or when
 * no local servant is handed back. Remote replies are decoded by repository id into the declared
 * exceptions, and any unlisted id becomes UNKNOWN. Local calls for every operation go through one
 * operations class, resolved when the class is initialized.
 */
package org.omg.CosTransactions;

import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

public class _SubtransactionAwareResourceStub extends ObjectImpl implements SubtransactionAwareResource {
    /**
     * The most specific id comes first, then the Resource id, so _ids reports that this object
     * also answers to the plain resource interface. _ids returns this same array, which callers
     * must leave unchanged.
     */
    static final String[] _ids_list =
    {
     "IDL:omg.org/CosTransactions/SubtransactionAwareResource:1.0",
     "IDL:omg.org/CosTransactions/Resource:1.0"};
    /**
     * Evaluated once during class initialization, while the cache field on this line is still
     * null, so classForName loads SubtransactionAwareResourceOperations here and stores it in both
     * fields.
     */
    private static final Class _opsClass=_SubtransactionAwareResourceStub.subtransactionAwareResourceOperationsClass==null?_SubtransactionAwareResourceStub.subtransactionAwareResourceOperationsClass=classForName("org.omg.CosTransactions.SubtransactionAwareResourceOperations"):_SubtransactionAwareResourceStub.subtransactionAwareResourceOperationsClass;static Class subtransactionAwareResourceOperationsClass;

    public String[] _ids()
    {
        return _ids_list;
    }

    public void commit_subtransaction(Coordinator parent)
    {ServantObject _so;
        SubtransactionAwareResourceOperations servant;

        while (true){if (!_is_local()){
            InputStream _input=null;
            try{
                OutputStream _output=_request("commit_subtransaction",true);
                // The parent coordinator is the only argument and is marshalled by its helper
                // before the request is sent.
                CoordinatorHelper.write(_output,parent);
                _input=_invoke(_output);
                return;
            }catch(RemarshalException _exception){
            }catch(ApplicationException _exception){
                String _exception_id=_exception.getId();
                // commit_subtransaction declares no user exceptions, so any ApplicationException
                // is reported as UNKNOWN carrying the received id.
                throw new UNKNOWN("Unexpected User Exception: "+_exception_id);
            }finally{
                // Releases the reply on every exit from the try, including the empty remarshal
                // catch that leads to another pass of the loop.
                _releaseReply(_input);
            }
        }else{
            _so=_servant_preinvoke("commit_subtransaction",_opsClass);
            // A null result sends control back to the top of the loop, which checks _is_local
            // again.
            if(_so==null)
                continue;
            servant=(SubtransactionAwareResourceOperations)_so.servant;
            try{servant.commit_subtransaction(parent);
            }finally {_servant_postinvoke(_so);}
            // Returns only after the servant has returned; postinvoke has already run in the
            // finally.
            return;
        }}
    }

    public void rollback_subtransaction()
    {ServantObject _so;
        SubtransactionAwareResourceOperations servant;

        while (true){if (!_is_local()){
            InputStream _input=null;
            try{
                OutputStream _output=_request("rollback_subtransaction",true);
                _input=_invoke(_output);
                return;
            }catch(RemarshalException _exception){
            }catch(ApplicationException _exception){
                String _exception_id=_exception.getId();
                // As with commit_subtransaction, no user exceptions are declared, so every
                // application-level error becomes UNKNOWN.
                throw new UNKNOWN("Unexpected User Exception: "+_exception_id);
            }finally{
                _releaseReply(_input);
            }
        }else{
            _so=_servant_preinvoke("rollback_subtransaction",_opsClass);
            if(_so==null)
                continue;
            servant=(SubtransactionAwareResourceOperations)_so.servant;
            try{servant.rollback_subtransaction();
            }finally {_servant_postinvoke(_so);}
            return;
        }}
    }

    public Vote prepare()throws HeuristicMixed,HeuristicHazard
    {ServantObject _so;
        Vote _arg_ret;
        ResourceOperations servant;

        while (true){if (!_is_local()){
            InputStream _input=null;
            try{
                OutputStream _output=_request("prepare",true);
                _input=_invoke(_output);
                // prepare is the only operation here that reads a result from the reply, the Vote.
                _arg_ret=VoteHelper.read(_input);
                return _arg_ret;
            }catch(RemarshalException _exception){
            }catch(ApplicationException _exception){
                String _exception_id=_exception.getId();
                // For example, a reply whose id equals HeuristicHazardHelper.id() misses the first
                // test and is decoded into a typed HeuristicHazard by the second.
                if(_exception_id.equals(HeuristicMixedHelper.id()))
                    throw HeuristicMixedHelper.read(_exception.getInputStream());
                else if(_exception_id.equals(HeuristicHazardHelper.id()))
                    throw HeuristicHazardHelper.read(_exception.getInputStream());
                else
                    throw new UNKNOWN("Unexpected User Exception: "+_exception_id);
            }finally{
                _releaseReply(_input);
            }
        }else{
            // The same SubtransactionAwareResourceOperations class is passed for the inherited
            // resource operations, while the servant below is cast to ResourceOperations.
            _so=_servant_preinvoke("prepare",_opsClass);
            if(_so==null)
                continue;
            servant=(ResourceOperations)_so.servant;
            try{return servant.prepare();}finally {_servant_postinvoke(_so);}
        }}
    }

    public void rollback()throws HeuristicCommit,HeuristicMixed,HeuristicHazard
    {ServantObject _so;
        ResourceOperations servant;

        while (true){if (!_is_local()){
            InputStream _input=null;
            try{
                OutputStream _output=_request("rollback",true);
                _input=_invoke(_output);
                return;
            }catch(RemarshalException _exception){
            }catch(ApplicationException _exception){
                String _exception_id=_exception.getId();
                // rollback recognises three heuristic outcomes in the order HeuristicCommit,
                // HeuristicMixed, HeuristicHazard; the first matching id decides which typed
                // exception is read from the stream.
                if(_exception_id.equals(HeuristicCommitHelper.id()))
                    throw HeuristicCommitHelper.read(_exception.getInputStream());
                else if(_exception_id.equals(HeuristicMixedHelper.id()))
                    throw HeuristicMixedHelper.read(_exception.getInputStream());
                else if(_exception_id.equals(HeuristicHazardHelper.id()))
                    throw HeuristicHazardHelper.read(_exception.getInputStream());
                else
                    throw new UNKNOWN("Unexpected User Exception: "+_exception_id);
            }finally{
                _releaseReply(_input);
            }
        }else{
            _so=_servant_preinvoke("rollback",_opsClass);
            if(_so==null)
                continue;
            servant=(ResourceOperations)_so.servant;
            try{servant.rollback();
            }finally {_servant_postinvoke(_so);}
            return;
        }}
    }

    public void commit()throws NotPrepared,HeuristicRollback,HeuristicMixed,HeuristicHazard
    {ServantObject _so;
        ResourceOperations servant;

        while (true){if (!_is_local()){
            InputStream _input=null;
            try{
                OutputStream _output=_request("commit",true);
                _input=_invoke(_output);
                return;
            }catch(RemarshalException _exception){
            }catch(ApplicationException _exception){
                String _exception_id=_exception.getId();
                // commit adds NotPrepared to the heuristic outcomes, four ids in all; an id
                // matching none of them ends in UNKNOWN.
                if(_exception_id.equals(NotPreparedHelper.id()))
                    throw NotPreparedHelper.read(_exception.getInputStream());
                else if(_exception_id.equals(HeuristicRollbackHelper.id()))
                    throw HeuristicRollbackHelper.read(_exception.getInputStream());
                else if(_exception_id.equals(HeuristicMixedHelper.id()))
                    throw HeuristicMixedHelper.read(_exception.getInputStream());
                else if(_exception_id.equals(HeuristicHazardHelper.id()))
                    throw HeuristicHazardHelper.read(_exception.getInputStream());
                else
                    throw new UNKNOWN("Unexpected User Exception: "+_exception_id);
            }finally{
                _releaseReply(_input);
            }
        }else{
            // The local branch has no id mapping: exceptions from servant.commit pass through
            // exactly as thrown.
            _so=_servant_preinvoke("commit",_opsClass);
            if(_so==null)
                continue;
            servant=(ResourceOperations)_so.servant;
            try{servant.commit();
            }finally {_servant_postinvoke(_so);}
            return;
        }}
    }

    public void commit_one_phase()throws HeuristicHazard
    {ServantObject _so;
        ResourceOperations servant;

        while (true){if (!_is_local()){
            InputStream _input=null;
            try{
                OutputStream _output=_request("commit_one_phase",true);
                _input=_invoke(_output);
                return;
            }catch(RemarshalException _exception){
            }catch(ApplicationException _exception){
                String _exception_id=_exception.getId();
                // commit_one_phase maps only HeuristicHazard.
                if(_exception_id.equals(HeuristicHazardHelper.id()))
                    throw HeuristicHazardHelper.read(_exception.getInputStream());
                else
                    throw new UNKNOWN("Unexpected User Exception: "+_exception_id);
            }finally{
                _releaseReply(_input);
            }
        }else{
            _so=_servant_preinvoke("commit_one_phase",_opsClass);
            if(_so==null)
                continue;
            servant=(ResourceOperations)_so.servant;
            try{servant.commit_one_phase();
            }finally {_servant_postinvoke(_so);}
            return;
        }}
    }

    public void forget()
    {ServantObject _so;
        ResourceOperations servant;

        while (true){if (!_is_local()){
            InputStream _input=null;
            try{
                OutputStream _output=_request("forget",true);
                _input=_invoke(_output);
                return;
            }catch(RemarshalException _exception){
            }catch(ApplicationException _exception){
                String _exception_id=_exception.getId();
                // forget has no declared user exceptions.
                throw new UNKNOWN("Unexpected User Exception: "+_exception_id);
            }finally{
                _releaseReply(_input);
            }
        }else{
            _so=_servant_preinvoke("forget",_opsClass);
            if(_so==null)
                continue;
            servant=(ResourceOperations)_so.servant;
            // A servant exception propagates after postinvoke and skips the return below.
            try{servant.forget();
            }finally {_servant_postinvoke(_so);}
            return;
        }}
    }

    static Class classForName(String className){
        try{
            try{
                return Class.forName(className);
            }catch(ClassNotFoundException e){
                // The Throwable from initCause is statically checked, so the surrounding catch
                // forwards it through sneakyThrow; a ClassNotFoundException thus reaches callers
                // as NoClassDefFoundError.
                throw new NoClassDefFoundError().initCause(e);
            }
        }catch(Throwable t){
            throw sneakyThrow(t);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast to T a no-op, so the throwable is rethrown unchanged and this
        // method never returns normally.
        throw (T) thrown;
    }


}
