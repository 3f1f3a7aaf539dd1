/*
 * Runs an end-to-end demo of the CosTransactions stubs against JacORB's transaction service, with
 * calls going between two ORBs in one process. main starts the service on a server ORB. A separate
 * client ORB rebuilds the factory's reference from its string form, so later calls travel over
 * IIOP. The first transaction gets two resources and a synchronization, all served on the client's
 * root POA, and then commits. The second transaction is marked rollback-only before its commit, so
 * that commit reports TRANSACTION_ROLLEDBACK. Both ORBs are shut down before the process exits.
 */
package example;

import org.jacorb.transaction.TransactionService;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TRANSACTION_ROLLEDBACK;
import org.omg.CosTransactions.Control;
import org.omg.CosTransactions.Coordinator;
import org.omg.CosTransactions.ResourceHelper;
import org.omg.CosTransactions.ResourceOperations;
import org.omg.CosTransactions.ResourcePOATie;
import org.omg.CosTransactions.Status;
import org.omg.CosTransactions.SynchronizationHelper;
import org.omg.CosTransactions.SynchronizationOperations;
import org.omg.CosTransactions.SynchronizationPOATie;
import org.omg.CosTransactions.TransactionFactory;
import org.omg.CosTransactions.TransactionFactoryHelper;
import org.omg.CosTransactions.Vote;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;

/**
 * A transaction client on the library's stubs. One ORB runs JacORB's transaction service; a second
 * ORB reaches it over IIOP, commits a transaction with two resources and a synchronization, then
 * commits a transaction marked rollback-only, which is rolled back.
 */
public class TransactionExample {

	/** A resource and synchronization that prints each call it gets. */
	static class Participant implements ResourceOperations, SynchronizationOperations {
		/**
		 * Prefixes every printed line, so the output of the three participants can be told apart.
		 */
		private final String name;

		Participant(String name) {
			this.name = name;
		}

		private void print(String call) {
			System.out.println(name + ": " + call);
		}

		public Vote prepare() {
			print("prepare");
			// Always votes to commit, so two-phase commit carries on to commit for this
			// participant rather than rolling it back.
			return Vote.VoteCommit;
		}

		public void rollback() {
			print("rollback");
		}

		public void commit() {
			print("commit");
		}

		public void commit_one_phase() {
			print("commit_one_phase");
		}

		public void forget() {
			print("forget");
		}

		public void before_completion() {
			print("before_completion");
		}

		public void after_completion(Status status) {
			// value() is the enum's integer code, so the status prints as a number.
			print("after_completion " + status.value());
		}
	}

	static POA rootPoa(ORB orb) throws Exception {
		POA poa = POAHelper.narrow(orb.resolve_initial_references("RootPOA"));
		// A POA manager starts in the holding state, and its servants get no requests until it is
		// activated.
		poa.the_POAManager().activate();
		return poa;
	}

	public static void main(String[] args) throws Exception {
		ORB server = ORB.init(args, null);
		TransactionService.start(rootPoa(server), 10);
		ORB client = ORB.init(args, null);
		POA poa = rootPoa(client);
		// The object_to_string and string_to_object round trip gives the client ORB its own proxy,
		// so factory calls cross IIOP instead of staying colocated.
		TransactionFactory factory = TransactionFactoryHelper
				.narrow(client.string_to_object(server.object_to_string(TransactionService.get_reference())));

		// A time_out of 0 asks for no application-set timeout.
		Control control = factory.create(0);
		Coordinator coordinator = control.get_coordinator();
		String name = coordinator.get_transaction_name();
		System.out.println(name + ": status " + coordinator.get_status().value()
				+ (coordinator.get_status() == Status.StatusActive ? " (active)" : ""));
		// The servant is activated on the client POA, so the coordinator on the server ORB calls
		// back into the client.
		coordinator.register_resource(ResourceHelper.narrow(poa.servant_to_reference(new ResourcePOATie(new Participant("resource 1")))));
		coordinator.register_resource(ResourceHelper.narrow(poa.servant_to_reference(new ResourcePOATie(new Participant("resource 2")))));
		coordinator.register_synchronization(
				SynchronizationHelper.narrow(poa.servant_to_reference(new SynchronizationPOATie(new Participant("synchronization")))));
		// Passing true asks for heuristic outcomes to be reported as exceptions.
		control.get_terminator().commit(true);
		System.out.println(name + ": committed");

		Control second = factory.create(0);
		System.out.println(second.get_coordinator().get_transaction_name() + ": rollback_only");
		// After rollback_only, commit rolls the transaction back, and the catch turns the expected
		// TRANSACTION_ROLLEDBACK into a printed line.
		second.get_coordinator().rollback_only();
		try {
			second.get_terminator().commit(true);
		} catch (TRANSACTION_ROLLEDBACK ex) {
			System.out.println("its commit ends in TRANSACTION_ROLLEDBACK");
		}
		client.shutdown(true);
		server.shutdown(true);
		// JacORB's transaction service leaves its timer thread behind, which would keep the JVM up.
		System.exit(0);
	}
}
