/*
 * Proxy that carries each Coordinator operation either across the ORB or straight to a collocated
 * servant. Every method first asks _is_local(). On the remote path it opens a request named after
 * the operation, marshals any argument, invokes, decodes the reply with the matching Helper or
 * primitive read, and maps user exceptions by repository id. On the local path it borrows the
 * servant through _servant_preinvoke, casts it to CoordinatorOperations and hands it back with
 * _servant_postinvoke in a finally block. The operations class needed for that borrow is loaded
 * once during static initialization.
 */
package org.omg.CosTransactions;

import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

public class _CoordinatorStub extends ObjectImpl implements Coordinator {

	@Override
	public String[] _ids() {
		// Hands out the static array itself rather than a copy, so callers share one repository id
		// list.
		return _ids_list;
	}

	@Override
	public Status get_status() {
		// _is_local() asks the object's delegate whether the servant lives in this process; it is
		// asked anew on every call, including the retries below.
		if (!this._is_local()) {
			InputStream _input = null;
			try {
				// The second argument true marks the request as expecting a reply, which _invoke
				// waits for and returns as _input.
				OutputStream _output = _request("get_status", true);
				_input = _invoke(_output);
				Status _arg_ret = StatusHelper.read(_input);
				return _arg_ret;
			} catch (RemarshalException _exception) {
				// The ORB asked for the request to be sent again, for instance after a location
				// forward; calling the method again rebuilds the request and may switch to the
				// local path.
				return get_status();
			} catch (ApplicationException _exception) {
				String _exception_id = _exception.getId();
				// get_status declares no user exceptions, so any ApplicationException, whatever
				// its id, surfaces as a CORBA UNKNOWN system exception carrying that id in its
				// message.
				throw new UNKNOWN("Unexpected User Exception: " + _exception_id);
			} finally {
				// Runs on every exit from the remote path, including after the retry above; _input
				// is still null when _invoke itself threw.
				_releaseReply(_input);
			}
		} else {
			// The operations class is passed as the type the servant must have; a null result
			// means no servant was lent, and the next lines handle that case.
			ServantObject _so = _servant_preinvoke("get_status", _opsClass);
			if (_so == null) {
				// Without a servant the method restarts from the _is_local() check instead of
				// calling through a null reference.
				return get_status();
			}
			CoordinatorOperations _self = (CoordinatorOperations) _so.servant;
			try {
				return _self.get_status();
			} finally {
				// Paired with the successful preinvoke above and placed in finally, so the servant
				// is released even when its method throws.
				_servant_postinvoke(_so);
			}
		}
	}

	@Override
	public Status get_parent_status() {
		if (!this._is_local()) {
			InputStream _input = null;
			try {
				// Same request and reply shape as get_status; only the operation name differs, and
				// StatusHelper decodes the reply.
				org.omg.CORBA.portable.OutputStream _output = this._request("get_parent_status", true);
				_input = this._invoke(_output);
				Status _arg_ret = StatusHelper.read(_input);
				return _arg_ret;
			} catch (RemarshalException _exception) {
				return get_parent_status();
			} catch (ApplicationException _exception) {
				String _exception_id = _exception.getId();
				throw new UNKNOWN("Unexpected User Exception: " + _exception_id);
			} finally {
				this._releaseReply(_input);
			}
		} else {
			ServantObject _so = _servant_preinvoke("get_parent_status", _opsClass);
			if (_so == null) {
				return get_parent_status();
			}
			CoordinatorOperations _self = (CoordinatorOperations) _so.servant;
			try {
				return _self.get_parent_status();
			} finally {
				_servant_postinvoke(_so);
			}
		}
	}

	@Override
	public Status get_top_level_status() {
		if (!_is_local()) {
			InputStream _input = null;
			try {
				// Again the get_status pattern under another operation name.
				OutputStream _output = _request("get_top_level_status", true);
				_input = _invoke(_output);
				Status _arg_ret = StatusHelper.read(_input);
				return _arg_ret;
			} catch (RemarshalException _exception) {
				return get_top_level_status();
			} catch (ApplicationException _exception) {
				String _exception_id = _exception.getId();
				throw new UNKNOWN("Unexpected User Exception: " + _exception_id);
			} finally {
				_releaseReply(_input);
			}
		} else {
			ServantObject _so = _servant_preinvoke("get_top_level_status", _opsClass);
			if (_so == null) {
				return get_top_level_status();
			}
			CoordinatorOperations _self = (CoordinatorOperations) _so.servant;

			try {
				return _self.get_top_level_status();
			} finally {
				_servant_postinvoke(_so);
			}
		}
	}

	@Override
	public boolean is_same_transaction(Coordinator tc) {
		if (!_is_local()) {
			InputStream _input = null;
			try {
				OutputStream _output = _request("is_same_transaction", true);
				// The argument must go into the request stream after _request and before _invoke;
				// CoordinatorHelper marshals tc.
				CoordinatorHelper.write(_output, tc);
				_input = _invoke(_output);
				// The reply body is a single boolean.
				boolean _arg_ret = _input.read_boolean();
				return _arg_ret;
			} catch (RemarshalException _exception) {
				// The retry passes the same tc, so the argument is marshalled again into a fresh
				// request.
				return is_same_transaction(tc);
			} catch (ApplicationException _exception) {
				String _exception_id = _exception.getId();
				throw new UNKNOWN("Unexpected User Exception: " + _exception_id);
			} finally {
				_releaseReply(_input);
			}
		} else {
			ServantObject _so = _servant_preinvoke("is_same_transaction", _opsClass);
			if (_so == null) {
				return is_same_transaction(tc);
			}
			CoordinatorOperations _self = (CoordinatorOperations) _so.servant;

			try {
				// Locally tc reaches the servant as the same Java reference, with no marshalling.
				return _self.is_same_transaction(tc);
			} finally {
				_servant_postinvoke(_so);
			}
		}
	}

	@Override
	public boolean is_related_transaction(Coordinator tc) {
		if (!_is_local()) {
			InputStream _input = null;
			try {
				OutputStream _output = _request("is_related_transaction", true);
				// Same one-argument, boolean-reply pattern as is_same_transaction.
				CoordinatorHelper.write(_output, tc);
				_input = _invoke(_output);
				boolean _arg_ret = _input.read_boolean();
				return _arg_ret;
			} catch (RemarshalException _exception) {
				return is_related_transaction(tc);
			} catch (ApplicationException _exception) {
				String _exception_id = _exception.getId();
				throw new UNKNOWN("Unexpected User Exception: " + _exception_id);
			} finally {
				_releaseReply(_input);
			}
		} else {
			ServantObject _so = _servant_preinvoke("is_related_transaction", _opsClass);
			if (_so == null) {
				return is_related_transaction(tc);
			}
			CoordinatorOperations _self = (CoordinatorOperations) _so.servant;
			try {
				return _self.is_related_transaction(tc);
			} finally {
				_servant_postinvoke(_so);
			}
		}
	}

	@Override
	public boolean is_ancestor_transaction(Coordinator tc) {
		if (!_is_local()) {
			InputStream _input = null;
			try {
				OutputStream _output = _request("is_ancestor_transaction", true);
				// Same one-argument, boolean-reply pattern as is_same_transaction.
				CoordinatorHelper.write(_output, tc);
				_input = _invoke(_output);
				boolean _arg_ret = _input.read_boolean();
				return _arg_ret;
			} catch (RemarshalException _exception) {
				return is_ancestor_transaction(tc);
			} catch (ApplicationException _exception) {
				String _exception_id = _exception.getId();
				throw new UNKNOWN("Unexpected User Exception: " + _exception_id);
			} finally {
				_releaseReply(_input);
			}
		} else {
			ServantObject _so = _servant_preinvoke("is_ancestor_transaction", _opsClass);
			if (_so == null) {
				return is_ancestor_transaction(tc);
			}
			CoordinatorOperations _self = (CoordinatorOperations) _so.servant;
			try {
				return _self.is_ancestor_transaction(tc);
			} finally {
				_servant_postinvoke(_so);
			}
		}
	}

	@Override
	public boolean is_descendant_transaction(Coordinator tc) {
		if (!_is_local()) {
			InputStream _input = null;
			try {
				OutputStream _output = _request("is_descendant_transaction", true);
				// Same one-argument, boolean-reply pattern as is_same_transaction.
				CoordinatorHelper.write(_output, tc);
				_input = _invoke(_output);
				boolean _arg_ret = _input.read_boolean();
				return _arg_ret;
			} catch (RemarshalException _exception) {
				return is_descendant_transaction(tc);
			} catch (ApplicationException _exception) {
				String _exception_id = _exception.getId();
				throw new UNKNOWN("Unexpected User Exception: " + _exception_id);
			} finally {
				_releaseReply(_input);
			}
		} else {
			ServantObject _so = _servant_preinvoke("is_descendant_transaction", _opsClass);
			if (_so == null) {
				return is_descendant_transaction(tc);
			}
			CoordinatorOperations _self = (CoordinatorOperations) _so.servant;
			try {
				return _self.is_descendant_transaction(tc);
			} finally {
				_servant_postinvoke(_so);
			}
		}
	}

	@Override
	public boolean is_top_level_transaction() {
		if (!_is_local()) {
			InputStream _input = null;
			try {
				OutputStream _output = _request("is_top_level_transaction", true);
				_input = _invoke(_output);
				// No argument is sent for this query; the reply is a single boolean.
				boolean _arg_ret = _input.read_boolean();
				return _arg_ret;
			} catch (RemarshalException _exception) {
				return is_top_level_transaction();
			} catch (ApplicationException _exception) {
				String _exception_id = _exception.getId();
				throw new UNKNOWN("Unexpected User Exception: " + _exception_id);
			} finally {
				_releaseReply(_input);
			}
		} else {
			ServantObject _so = _servant_preinvoke("is_top_level_transaction", _opsClass);
			if (_so == null) {
				return is_top_level_transaction();
			}
			CoordinatorOperations _self = (CoordinatorOperations) _so.servant;
			try {
				return _self.is_top_level_transaction();
			} finally {
				_servant_postinvoke(_so);
			}
		}
	}

	@Override
	public int hash_transaction() {
		if (!_is_local()) {
			InputStream _input = null;
			try {
				OutputStream _output = _request("hash_transaction", true);
				_input = _invoke(_output);
				// A CORBA unsigned long arrives in a signed Java int, so values above 2147483647
				// show up negative: 4294967295, for example, reads as -1.
				int _arg_ret = _input.read_ulong();
				return _arg_ret;
			} catch (RemarshalException _exception) {
				return hash_transaction();
			} catch (ApplicationException _exception) {
				String _exception_id = _exception.getId();
				throw new UNKNOWN("Unexpected User Exception: " + _exception_id);
			} finally {
				_releaseReply(_input);
			}
		} else {
			ServantObject _so = _servant_preinvoke("hash_transaction", _opsClass);
			if (_so == null) {
				return hash_transaction();
			}
			CoordinatorOperations _self = (CoordinatorOperations) _so.servant;
			try {
				// The local path returns the servant's int unchanged, with no unsigned conversion
				// either way.
				return _self.hash_transaction();
			} finally {
				_servant_postinvoke(_so);
			}
		}
	}

	@Override
	public int hash_top_level_tran() {
		if (!_is_local()) {
			InputStream _input = null;
			try {
				OutputStream _output = _request("hash_top_level_tran", true);
				_input = _invoke(_output);
				// The same unsigned-to-int mapping as in hash_transaction applies to this reply.
				int _arg_ret = _input.read_ulong();
				return _arg_ret;
			} catch (RemarshalException _exception) {
				return hash_top_level_tran();
			} catch (ApplicationException _exception) {
				String _exception_id = _exception.getId();
				throw new UNKNOWN("Unexpected User Exception: " + _exception_id);
			} finally {
				_releaseReply(_input);
			}
		} else {
			ServantObject _so = _servant_preinvoke("hash_top_level_tran", _opsClass);
			if (_so == null) {
				return hash_top_level_tran();
			}
			CoordinatorOperations _self = (CoordinatorOperations) _so.servant;
			try {
				return _self.hash_top_level_tran();
			} finally {
				_servant_postinvoke(_so);
			}
		}
	}

	@Override
	public RecoveryCoordinator register_resource(Resource r) throws Inactive {
		if (!_is_local()) {
			InputStream _input = null;
			try {
				OutputStream _output = _request("register_resource", true);
				// ResourceHelper marshals r into the request before it is sent.
				ResourceHelper.write(_output, r);
				_input = _invoke(_output);
				// The reply carries a RecoveryCoordinator reference, which its Helper decodes.
				RecoveryCoordinator _arg_ret = RecoveryCoordinatorHelper.read(_input);
				return _arg_ret;
			} catch (RemarshalException _exception) {
				return register_resource(r);
			} catch (ApplicationException _exception) {
				String _exception_id = _exception.getId();
				// Inactive is the only user exception this operation declares. Its Helper reads
				// the exception body from the ApplicationException's stream and the result is
				// rethrown as its own type, while any other id becomes UNKNOWN.
				if (_exception_id.equals(InactiveHelper.id())) {
					throw InactiveHelper.read(_exception.getInputStream());
				}
				throw new UNKNOWN("Unexpected User Exception: " + _exception_id);
			} finally {
				_releaseReply(_input);
			}
		} else {
			ServantObject _so = _servant_preinvoke("register_resource", _opsClass);
			if (_so == null) {
				return register_resource(r);
			}
			CoordinatorOperations _self = (CoordinatorOperations) _so.servant;

			try {
				// On the local path an Inactive thrown by the servant propagates as is, without
				// the id-based mapping.
				return _self.register_resource(r);
			} finally {
				_servant_postinvoke(_so);
			}
		}
	}

	@Override
	public void register_synchronization(Synchronization sync) throws Inactive, SynchronizationUnavailable {
		if (!_is_local()) {
			InputStream _input = null;
			try {
				OutputStream _output = _request("register_synchronization", true);
				SynchronizationHelper.write(_output, sync);
				_input = _invoke(_output);
				// A void operation: the reply carries no body, so returning right after _invoke is
				// enough, and finally still releases the reply.
				return;
			} catch (RemarshalException _exception) {
				// After the retry returns normally, control leaves the try through finally and the
				// method ends, since there is no value to return.
				register_synchronization(sync);
			} catch (ApplicationException _exception) {
				String _exception_id = _exception.getId();
				// Two declared user exceptions are checked in turn by repository id; each is
				// rebuilt from the reply stream and rethrown.
				if (_exception_id.equals(InactiveHelper.id())) {
					throw InactiveHelper.read(_exception.getInputStream());
				}
				if (_exception_id.equals(SynchronizationUnavailableHelper.id())) {
					throw SynchronizationUnavailableHelper.read(_exception.getInputStream());
				}
				throw new UNKNOWN("Unexpected User Exception: " + _exception_id);
			} finally {
				_releaseReply(_input);
			}
		} else {
			ServantObject _so = _servant_preinvoke("register_synchronization", _opsClass);
			if (_so == null) {
				// After the restarted call completes, the following return keeps the code below
				// from casting a null servant.
				register_synchronization(sync);
				return;
			}
			CoordinatorOperations _self = (CoordinatorOperations) _so.servant;

			try {
				_self.register_synchronization(sync);
			} finally {
				_servant_postinvoke(_so);
			}
		}
	}

	@Override
	public void register_subtran_aware(SubtransactionAwareResource r) throws Inactive, NotSubtransaction {
		if (!_is_local()) {
			InputStream _input = null;
			try {
				// Same void shape as register_synchronization, with NotSubtransaction in place of
				// SynchronizationUnavailable.
				OutputStream _output = _request("register_subtran_aware", true);
				SubtransactionAwareResourceHelper.write(_output, r);
				_input = _invoke(_output);
				return;
			} catch (RemarshalException _exception) {
				register_subtran_aware(r);
			} catch (ApplicationException _exception) {
				String _exception_id = _exception.getId();
				if (_exception_id.equals(InactiveHelper.id())) {
					throw InactiveHelper.read(_exception.getInputStream());
				}
				if (_exception_id.equals(NotSubtransactionHelper.id())) {
					throw NotSubtransactionHelper.read(_exception.getInputStream());
				}
				throw new UNKNOWN("Unexpected User Exception: " + _exception_id);
			} finally {
				_releaseReply(_input);
			}
		} else {
			ServantObject _so = _servant_preinvoke("register_subtran_aware", _opsClass);
			if (_so == null) {
				register_subtran_aware(r);
				return;
			}
			CoordinatorOperations _self = (CoordinatorOperations) _so.servant;

			try {
				_self.register_subtran_aware(r);
			} finally {
				_servant_postinvoke(_so);
			}
		}

	}

	@Override
	public void rollback_only() throws Inactive {
		if (!_is_local()) {
			InputStream _input = null;
			try {
				OutputStream _output = _request("rollback_only", true);
				_input = _invoke(_output);
				// No argument and an empty reply: success shows only as the absence of an
				// exception.
				return;
			} catch (RemarshalException _exception) {
				rollback_only();
			} catch (ApplicationException _exception) {
				String _exception_id = _exception.getId();
				if (_exception_id.equals(InactiveHelper.id())) {
					throw InactiveHelper.read(_exception.getInputStream());
				}
				throw new UNKNOWN("Unexpected User Exception: " + _exception_id);
			} finally {
				_releaseReply(_input);
			}
		} else {
			ServantObject _so = _servant_preinvoke("rollback_only", _opsClass);
			if (_so == null) {
				rollback_only();
				return;
			}
			CoordinatorOperations _self = (CoordinatorOperations) _so.servant;

			try {
				_self.rollback_only();
			} finally {
				_servant_postinvoke(_so);
			}
		}
	}

	@Override
	public String get_transaction_name() {
		if (!_is_local()) {
			InputStream _input = null;
			try {
				OutputStream _output = _request("get_transaction_name", true);
				_input = _invoke(_output);
				// The transaction name arrives as a CORBA string read with read_string.
				String _arg_ret = _input.read_string();
				return _arg_ret;
			} catch (RemarshalException _exception) {
				return get_transaction_name();
			} catch (ApplicationException _exception) {
				String _exception_id = _exception.getId();
				throw new UNKNOWN("Unexpected User Exception: " + _exception_id);
			} finally {
				_releaseReply(_input);
			}
		} else {
			ServantObject _so = _servant_preinvoke("get_transaction_name", _opsClass);
			if (_so == null) {
				return get_transaction_name();
			}
			CoordinatorOperations _self = (CoordinatorOperations) _so.servant;

			try {
				return _self.get_transaction_name();
			} finally {
				_servant_postinvoke(_so);
			}
		}
	}

	@Override
	public Control create_subtransaction() throws SubtransactionsUnavailable, Inactive {
		if (!_is_local()) {
			InputStream _input = null;
			try {
				OutputStream _output = _request("create_subtransaction", true);
				_input = _invoke(_output);
				// ControlHelper decodes the reply into a Control reference.
				Control _arg_ret = ControlHelper.read(_input);
				return _arg_ret;
			} catch (RemarshalException _exception) {
				return create_subtransaction();
			} catch (ApplicationException _exception) {
				String _exception_id = _exception.getId();
				// The order of these two checks does not matter, since each compares the full
				// repository id.
				if (_exception_id.equals(SubtransactionsUnavailableHelper.id())) {
					throw SubtransactionsUnavailableHelper.read(_exception.getInputStream());
				}
				if (_exception_id.equals(InactiveHelper.id())) {
					throw InactiveHelper.read(_exception.getInputStream());
				}
				throw new UNKNOWN("Unexpected User Exception: " + _exception_id);
			} finally {
				_releaseReply(_input);
			}
		} else {
			ServantObject _so = _servant_preinvoke("create_subtransaction", _opsClass);
			if (_so == null) {
				return create_subtransaction();
			}
			CoordinatorOperations _self = (CoordinatorOperations) _so.servant;

			try {
				return _self.create_subtransaction();
			} finally {
				_servant_postinvoke(_so);
			}
		}
	}

	@Override
	public PropagationContext get_txcontext() throws Unavailable {
		if (!_is_local()) {
			InputStream _input = null;
			try {
				OutputStream _output = _request("get_txcontext", true);
				_input = _invoke(_output);
				// PropagationContextHelper unmarshals the reply as one whole PropagationContext
				// structure.
				PropagationContext _arg_ret = PropagationContextHelper.read(_input);
				return _arg_ret;
			} catch (RemarshalException _exception) {
				return get_txcontext();
			} catch (ApplicationException _exception) {
				String _exception_id = _exception.getId();
				if (_exception_id.equals(UnavailableHelper.id())) {
					throw UnavailableHelper.read(_exception.getInputStream());
				}
				// The same UNKNOWN system exception as elsewhere, written here with its fully
				// qualified name.
				throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _exception_id);
			} finally {
				this._releaseReply(_input);
			}
		} else {
			ServantObject _so = _servant_preinvoke("get_txcontext", _opsClass);
			if (_so == null) {
				return get_txcontext();
			}
			CoordinatorOperations _self = (CoordinatorOperations) _so.servant;

			try {
				return _self.get_txcontext();
			} finally {
				_servant_postinvoke(_so);
			}
		}

	}

	/**
	 * The single repository id reported by _ids().
	 */
	static final String[] _ids_list = { "IDL:omg.org/CosTransactions/Coordinator:1.0" };

	/**
	 * Evaluated once when the class initializes: the cached field is still null then, so the class
	 * is loaded by name and stored both here and in coordinatorOperationsClass.
	 */
	private static final Class _opsClass = _CoordinatorStub.coordinatorOperationsClass == null
			? (_CoordinatorStub.coordinatorOperationsClass = _CoordinatorStub
					.classForName("org.omg.CosTransactions.CoordinatorOperations"))
			: _CoordinatorStub.coordinatorOperationsClass;

	/**
	 * Must stay without an initializer: static fields initialize in textual order, so an
	 * initializer here would run after _opsClass and overwrite the cached class.
	 */
	static Class coordinatorOperationsClass;

	/**
	 * Converts the checked ClassNotFoundException into a NoClassDefFoundError that keeps it as its
	 * cause. Being an Error, it leaves the static initializer unwrapped, and the stub class then
	 * fails to initialize.
	 */
	static Class classForName(final String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}
}
