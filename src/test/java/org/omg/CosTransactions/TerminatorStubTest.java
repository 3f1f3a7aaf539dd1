/*
 * Tests the Terminator stub. Commit and rollback through JacORB's service must reach the
 * registered resources. A HeuristicMixed raised by a Peer's commit must reach the remote caller as
 * its declared type.
 */
package org.omg.CosTransactions;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TerminatorStubTest {

	@Test
	public void commitAndRollbackReachTheResources() throws Exception {
		Participant single = new Participant(Vote.VoteCommit);
		Control control = Orbs.factory(false).create(0);
		control.get_coordinator().register_resource(ResourceHelper.narrow(single.resource(Orbs.clientPoa)));
		control.get_terminator().commit(false);
		// With a single registered resource, the expected log is one commit_one_phase and no
		// prepare.
		assertEquals(asList("commit_one_phase"), single.calls);

		Participant first = new Participant(Vote.VoteCommit), second = new Participant(Vote.VoteCommit);
		control = Orbs.factory(true).create(0);
		control.get_coordinator().register_resource(ResourceHelper.narrow(first.resource(Orbs.clientPoa)));
		control.get_coordinator().register_resource(ResourceHelper.narrow(second.resource(Orbs.clientPoa)));
		// Rollback reaches both resources without any prepare phase.
		control.get_terminator().rollback();
		assertEquals(asList("rollback"), first.calls);
		assertEquals(asList("rollback"), second.calls);
	}

	@Test(expected = HeuristicMixed.class)
	public void heuristicMixedArrivesTyped() throws Exception {
		Peer peer = new Peer(null, 31);
		peer.register_resource(ResourceHelper.narrow(new Participant(Vote.VoteCommit).resource(Orbs.clientPoa)));
		// One resource votes to commit and one to roll back, so Peer.commit(true) ends with
		// rolledBack set and throws HeuristicMixed.
		peer.register_resource(ResourceHelper.narrow(new Participant(Vote.VoteRollback).resource(Orbs.clientPoa)));
		TerminatorHelper.narrow(Orbs.remote(peer.terminator)).commit(true);
	}
}
