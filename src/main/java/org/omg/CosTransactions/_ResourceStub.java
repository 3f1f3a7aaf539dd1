/*
 * Client proxy for a two-phase-commit participant. prepare, rollback, commit, commit_one_phase and
 * forget each send an argument-less request named after the operation, or call the in-process
 * servant when the object is local. Every method follows one pattern: a retry loop, a remote
 * branch that maps user exceptions by repository id to the operation's declared exceptions, and a
 * local branch bracketed by _servant_preinvoke and _servant_postinvoke. Only prepare reads a
 * result, a Vote; the others return as soon as the reply arrives. The operations class used for
 * the local type check is resolved once, when the class is initialized.
 */
package org.omg.CosTransactions;

import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

public class _ResourceStub extends ObjectImpl implements Resource {
    /**
     * Repository id reported through _ids; _ids hands out this shared array itself, so callers
     * must not change its contents.
     */
    static final String[] _ids_list =
    {
     "IDL:omg.org/CosTransactions/Resource:1.0"};
    /**
     * The cache field on this same line is null during class initialization, so classForName runs
     * once here and both fields end up holding the ResourceOperations class.
     */
    private static final Class _opsClass=_ResourceStub.resourceOperationsClass==null?_ResourceStub.resourceOperationsClass=classForName("org.omg.CosTransactions.ResourceOperations"):_ResourceStub.resourceOperationsClass;static Class resourceOperationsClass;

    public String[] _ids()
    {
        return _ids_list;
    }

    public Vote prepare()throws HeuristicMixed,HeuristicHazard
    {ServantObject _so;
        Vote _arg_ret;
        ResourceOperations servant;

        while (true){if (!_is_local()){
            InputStream _input=null;
            try{
                // The true flag asks for a reply; prepare sends no arguments, so the request is
                // invoked as soon as it is created.
                OutputStream _output=_request("prepare",true);
                _input=_invoke(_output);
                _arg_ret=VoteHelper.read(_input);
                return _arg_ret;
            }catch(RemarshalException _exception){
            }catch(ApplicationException _exception){
                String _exception_id=_exception.getId();
                if(_exception_id.equals(HeuristicMixedHelper.id()))
                    throw HeuristicMixedHelper.read(_exception.getInputStream());
                else if(_exception_id.equals(HeuristicHazardHelper.id()))
                    throw HeuristicHazardHelper.read(_exception.getInputStream());
                else
                    throw new UNKNOWN("Unexpected User Exception: "+_exception_id);
            }finally{
                // Runs on return, on rethrow and on the remarshal retry; _input stays null when
                // _invoke failed before a reply existed.
                _releaseReply(_input);
            }
        }else{
            // Returns null when the servant cannot be used locally; the continue then repeats the
            // _is_local test.
            _so=_servant_preinvoke("prepare",_opsClass);
            if(_so==null)
                continue;
            servant=(ResourceOperations)_so.servant;
            // The servant's vote is returned directly, and the finally still calls
            // _servant_postinvoke after the return value has been computed.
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
                // The ids are tested in order against the three heuristic outcomes rollback may
                // report. For example, a reply carrying HeuristicMixedHelper.id() fails the first
                // test, matches the second, and is read back as a typed HeuristicMixed.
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
            // Reached only after the servant returned normally; an exception from the servant
            // passes straight to the caller once postinvoke has run.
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
                // commit additionally maps NotPrepared, giving four declared user exceptions; an
                // id matching none of them is reported as UNKNOWN with that id in the message.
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
                // forget declares no user exceptions, so every ApplicationException becomes
                // UNKNOWN.
                throw new UNKNOWN("Unexpected User Exception: "+_exception_id);
            }finally{
                _releaseReply(_input);
            }
        }else{
            _so=_servant_preinvoke("forget",_opsClass);
            if(_so==null)
                continue;
            servant=(ResourceOperations)_so.servant;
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
                // initCause returns a Throwable, which the compiler treats as checked; the outer
                // catch passes it through sneakyThrow, so classForName needs no throws clause.
                throw new NoClassDefFoundError().initCause(e);
            }
        }catch(Throwable t){
            throw sneakyThrow(t);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and never checked, so the original throwable propagates
        // unchanged; the RuntimeException return type only lets callers write throw
        // sneakyThrow(t).
        throw (T) thrown;
    }


}
