/*
 * Proxy that sends the two Control queries, get_terminator and get_coordinator, either through the
 * ORB or straight to a collocated servant. Each method checks _is_local(). The remote branch
 * builds a request, invokes it, decodes the reply with a Helper and maps user exceptions. The
 * local branch borrows the servant via _servant_preinvoke and hands it back with
 * _servant_postinvoke. The class object used for that borrow is loaded once during static
 * initialization.
 */
package org.omg.CosTransactions;

import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

public class _ControlStub extends ObjectImpl implements Control {

	@Override
	public String[] _ids() {
		// Returns the static array itself, which every instance shares.
		return _ids_list;
	}

	@Override
	public Terminator get_terminator() throws Unavailable {
		if (!this._is_local()) {

			InputStream _input = null;
			try {
				org.omg.CORBA.portable.OutputStream _output = this._request("get_terminator", true);
				_input = this._invoke(_output);
				Terminator _arg_ret = TerminatorHelper.read(_input);
				return _arg_ret;
			} catch (RemarshalException _exception) {
				// The ORB asked for the request to be sent again, so the whole call restarts from
				// the _is_local() check with a fresh request.
				return get_terminator();
			} catch (ApplicationException _exception) {
				String _exception_id = _exception.getId();
				// Unavailable is the only declared user exception: its body is read from the
				// exception's stream and rethrown, and any other repository id becomes a CORBA
				// UNKNOWN.
				if (_exception_id.equals(UnavailableHelper.id())) {
					throw UnavailableHelper.read(_exception.getInputStream());
				}
				throw new UNKNOWN("Unexpected User Exception: " + _exception_id);
			} finally {
				this._releaseReply(_input);
			}
		} else {
			ServantObject _so = _servant_preinvoke("get_terminator", _opsClass);
			// No servant was lent, so the call restarts instead of casting null.
			if (_so == null) {
				return get_terminator();
			}
			ControlOperations _self = (ControlOperations) _so.servant;

			try {
				return _self.get_terminator();
			} finally {
				_servant_postinvoke(_so);
			}
		}
	}

	@Override
	public Coordinator get_coordinator() throws Unavailable {
		if (!this._is_local()) {

			InputStream _input = null;
			try {
				org.omg.CORBA.portable.OutputStream _output = this._request("get_coordinator", true);
				_input = this._invoke(_output);
				Coordinator _arg_ret = CoordinatorHelper.read(_input);
				return _arg_ret;
			} catch (RemarshalException _exception) {
				return get_coordinator();
			} catch (ApplicationException _exception) {
				String _exception_id = _exception.getId();
				if (_exception_id.equals(UnavailableHelper.id())) {
					throw UnavailableHelper.read(_exception.getInputStream());
				}
				throw new UNKNOWN("Unexpected User Exception: " + _exception_id);
			} finally {
				this._releaseReply(_input);
			}
		} else {
			ServantObject _so = _servant_preinvoke("get_coordinator", _opsClass);
			if (_so == null) {
				return get_coordinator();
			}
			ControlOperations _self = (ControlOperations) _so.servant;

			try {
				return _self.get_coordinator();
			} finally {
				_servant_postinvoke(_so);
			}
		}
	}

	static final String[] _ids_list = { "IDL:omg.org/CosTransactions/Control:1.0" };

	private static final Class _opsClass = org.omg.CosTransactions._ControlStub.controlOperationsClass == null
			? (org.omg.CosTransactions._ControlStub.controlOperationsClass = org.omg.CosTransactions._ControlStub
					.classForName("org.omg.CosTransactions.ControlOperations"))
			: org.omg.CosTransactions._ControlStub.controlOperationsClass;

	/**
	 * Must stay without an initializer: static fields initialize in textual order, so an
	 * initializer here would run after _opsClass and wipe the cached class.
	 */
	static Class controlOperationsClass;

	static Class classForName(final String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}
}
