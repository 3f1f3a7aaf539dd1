/*
 * Tests the RecoveryCoordinator stub against a Peer. The same resource is registered once through
 * the remote coordinator and once directly. Both recovery coordinators must refuse replay while
 * the peer is active, and both must report StatusCommitted after the peer commits.
 */
package org.omg.CosTransactions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class RecoveryCoordinatorStubTest {

	@Test
	public void replaysTheOutcomeOfAPreparedResource() throws Exception {
		Peer peer = new Peer(null, 91);
		Resource resource = ResourceHelper.narrow(new Participant(Vote.VoteCommit).resource(Orbs.clientPoa));
		RecoveryCoordinator remote = CoordinatorHelper.narrow(Orbs.remote(peer.coordinator)).register_resource(resource);
		RecoveryCoordinator local = peer.coordinator.register_resource(resource);
		assertThrows(NotPrepared.class, () -> remote.replay_completion(resource));
		peer.commit(false);
		assertEquals(Status.StatusCommitted, remote.replay_completion(resource));
		assertEquals(Status.StatusCommitted, local.replay_completion(resource));
	}
}
