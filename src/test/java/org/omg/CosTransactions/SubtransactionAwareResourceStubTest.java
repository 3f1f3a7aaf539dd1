/*
 * Tests the SubtransactionAwareResource stub on both paths. It calls the two subtransaction
 * operations, then the inherited Resource operations through ResourceStubTest.drive.
 */
package org.omg.CosTransactions;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SubtransactionAwareResourceStubTest {

	@Test
	public void drivesASubtransactionAwareResource() throws Exception {
		Coordinator parent = new Peer(null, 81).coordinator;
		for (boolean remote : Orbs.PATHS) {
			Participant participant = new Participant(Vote.VoteReadOnly);
			SubtransactionAwareResource resource = SubtransactionAwareResourceHelper
					.narrow(Orbs.path(participant.resource(Orbs.serverPoa), remote));
			// The participant calls back the peer coordinator for its hash, so the log reads 81.
			resource.commit_subtransaction(parent);
			resource.rollback_subtransaction();
			ResourceStubTest.drive(resource);
			assertEquals(asList("commit_subtransaction 81", "rollback_subtransaction", "commit", "prepare", "commit",
					"rollback", "commit_one_phase", "forget"), participant.calls);
		}
	}
}
