package org.omg.CosTransactions;

import org.jacorb.transaction.TransactionService;
import org.omg.CORBA.ORB;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;
import org.omg.PortableServer.Servant;

/**
 * The ORBs the tests share: a server ORB that runs JacORB's transaction service and the tests'
 * servants, and a client ORB that reaches them over IIOP.
 */
final class Orbs {

	static final ORB server = ORB.init(new String[0], null);
	static final POA serverPoa = rootPoa(server);
	static final ORB client = ORB.init(new String[0], null);
	static final POA clientPoa = rootPoa(client);

	static {
		TransactionService.start(serverPoa, 100);
	}

	static POA rootPoa(ORB orb) {
		try {
			POA poa = POAHelper.narrow(orb.resolve_initial_references("RootPOA"));
			poa.the_POAManager().activate();
			return poa;
		} catch (Exception ex) {
			throw new IllegalStateException(ex);
		}
	}

	/** The reference of a servant, activated on the given POA, as seen from that POA's own ORB. */
	static org.omg.CORBA.Object serve(POA poa, Servant servant) {
		try {
			return poa.servant_to_reference(servant);
		} catch (Exception ex) {
			throw new IllegalStateException(ex);
		}
	}

	/** Both paths of a stub: remote, then colocated. */
	static final boolean[] PATHS = { true, false };

	/**
	 * An object of the server ORB as the given path reaches it: from the client ORB, so that calls
	 * go over IIOP, or from the server ORB itself.
	 */
	static org.omg.CORBA.Object path(org.omg.CORBA.Object local, boolean remote) {
		return remote ? client.string_to_object(server.object_to_string(local)) : local;
	}

	static org.omg.CORBA.Object remote(org.omg.CORBA.Object local) {
		return path(local, true);
	}

	/** The transaction service's factory on the given path. */
	static TransactionFactory factory(boolean remote) {
		return TransactionFactoryHelper.narrow(path(TransactionService.get_reference(), remote));
	}
}
