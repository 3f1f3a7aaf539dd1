/*
 * Checks the Coordinator stub over IIOP, and also on the colocated path where JacORB's service
 * answers the operation. Queries about top-level transactions go to the service's own
 * coordinators. Subtransactions, subtransaction-aware registration, get_txcontext and the declared
 * exceptions go to Peer coordinators on the server ORB, reached from the client ORB. Participants
 * are served on the client POA, so coordinators call back across the wire, and their logs show the
 * order of callbacks.
 */
package org.omg.CosTransactions;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.omg.CORBA.TRANSACTION_ROLLEDBACK;

public class CoordinatorStubTest {

	@Test
	public void answersAboutTheServicesTransaction() throws Exception {
		// Both transactions live on the server ORB; other is a distinct transaction that the path
		// under test must not match.
		Coordinator local = Orbs.factory(false).create(0).get_coordinator();
		Coordinator other = Orbs.factory(false).create(0).get_coordinator();
		for (boolean remote : Orbs.PATHS) {
			Coordinator coordinator = CoordinatorHelper.narrow(Orbs.path(local, remote));
			assertEquals(Status.StatusActive, coordinator.get_status());
			assertEquals(Status.StatusActive, coordinator.get_top_level_status());
			assertEquals(local.get_transaction_name(), coordinator.get_transaction_name());
			assertTrue(coordinator.is_same_transaction(local));
			assertFalse(coordinator.is_same_transaction(other));
			assertTrue(coordinator.is_top_level_transaction());
			assertEquals(local.hash_transaction(), coordinator.hash_transaction());
		}
	}

	@Test
	public void answersAboutSubtransactions() throws Exception {
		// 0x80000000 is Integer.MIN_VALUE, so the child's hash of hash + 1 is MIN_VALUE + 1. The
		// child's top-level hash is the parent's, MIN_VALUE.
		Coordinator parent = CoordinatorHelper.narrow(Orbs.remote(new Peer(null, 0x80000000).coordinator));
		Coordinator child = parent.create_subtransaction().get_coordinator();
		// A top-level Peer reports its own status as its parent status, so parent and child both
		// see StatusMarkedRollback.
		parent.rollback_only();
		assertEquals(Status.StatusMarkedRollback, parent.get_parent_status());
		assertEquals(Status.StatusMarkedRollback, child.get_parent_status());
		assertEquals(Status.StatusMarkedRollback, child.get_top_level_status());
		assertFalse(child.is_same_transaction(parent));
		assertTrue(child.is_related_transaction(parent));
		// The child has no children and a different hash, so it is not an ancestor of its parent,
		// though it is a descendant of it through its parent reference.
		assertFalse(child.is_ancestor_transaction(parent));
		assertTrue(child.is_descendant_transaction(parent));
		assertTrue(parent.is_ancestor_transaction(child));
		assertFalse(parent.is_descendant_transaction(child));
		assertFalse(child.is_top_level_transaction());
		assertEquals(Integer.MIN_VALUE + 1, child.hash_transaction());
		assertEquals(Integer.MIN_VALUE, child.hash_top_level_tran());
	}

	@Test
	public void enlistsParticipants() throws Exception {
		Participant first = new Participant(Vote.VoteCommit), second = new Participant(Vote.VoteCommit);
		Control control = Orbs.factory(true).create(0);
		Coordinator coordinator = control.get_coordinator();
		assertNull(coordinator.register_resource(ResourceHelper.narrow(first.resource(Orbs.clientPoa))));
		coordinator.register_resource(ResourceHelper.narrow(second.resource(Orbs.clientPoa)));
		coordinator.register_synchronization(first.synchronization(Orbs.clientPoa));
		control.get_terminator().commit(true);
		// first is both a resource and a synchronization, so before_completion comes ahead of its
		// two phases; second sees only prepare and commit.
		assertEquals(asList("before_completion", "prepare", "commit"), first.calls);
		assertEquals(asList("prepare", "commit"), second.calls);

		Participant aware = new Participant(Vote.VoteCommit);
		// The subtransaction of peer 51 has hash 52. commit_subtransaction is handed the parent
		// coordinator, so the aware resource logs 51.
		Control sub = CoordinatorHelper.narrow(Orbs.remote(new Peer(null, 51).coordinator)).create_subtransaction();
		sub.get_coordinator().register_subtran_aware(SubtransactionAwareResourceHelper.narrow(aware.resource(Orbs.clientPoa)));
		sub.get_terminator().commit(false);
		assertEquals(asList("commit_subtransaction 51"), aware.calls);
	}

	@Test
	public void steersATransaction() throws Exception {
		Control control = Orbs.factory(true).create(0);
		control.get_coordinator().rollback_only();
		assertThrows(TRANSACTION_ROLLEDBACK.class, () -> control.get_terminator().commit(false));

		Coordinator coordinator = CoordinatorHelper.narrow(Orbs.remote(new Peer(null, 61).coordinator));
		// A subtransaction of peer 61 is a new Peer with hash 62.
		assertEquals(62, coordinator.create_subtransaction().get_coordinator().hash_transaction());
		PropagationContext ctx = coordinator.get_txcontext();
		assertTrue(coordinator.is_same_transaction(ctx.current.coord));
		// A Peer's top-level context carries a one-byte tid.
		assertEquals(1, ctx.current.otid.tid.length);
	}

	@Test
	public void declaredExceptionsArriveTyped() throws Exception {
		Peer peer = new Peer(null, 71);
		Coordinator top = CoordinatorHelper.narrow(Orbs.remote(peer.coordinator));
		Coordinator sub = top.create_subtransaction().get_coordinator();
		Participant participant = new Participant(Vote.VoteCommit);
		// top has no parent, so it refuses a subtransaction-aware resource with NotSubtransaction.
		assertThrows(NotSubtransaction.class, () -> top.register_subtran_aware(
				SubtransactionAwareResourceHelper.narrow(participant.resource(Orbs.clientPoa))));
		assertThrows(SynchronizationUnavailable.class, () -> top.register_synchronization(participant.synchronization(Orbs.clientPoa)));
		// Peer allows one level only, so a subtransaction cannot create another.
		assertThrows(SubtransactionsUnavailable.class, () -> sub.create_subtransaction());
		assertThrows(Unavailable.class, () -> sub.get_txcontext());
		// Committing the Peer object directly sets StatusCommitted, so the active() check then
		// throws Inactive for later registration and rollback_only.
		peer.commit(false);
		assertThrows(Inactive.class, () -> top.register_resource(ResourceHelper.narrow(participant.resource(Orbs.clientPoa))));
		assertThrows(Inactive.class, () -> top.rollback_only());
	}
}
