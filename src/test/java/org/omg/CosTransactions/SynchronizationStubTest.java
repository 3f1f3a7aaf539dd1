/*
 * Tests the Synchronization stub on both paths, and that the Status argument of after_completion
 * arrives intact, logged as its integer code.
 */
package org.omg.CosTransactions;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SynchronizationStubTest {

	@Test
	public void tellsASynchronization() throws Exception {
		for (boolean remote : Orbs.PATHS) {
			Participant participant = new Participant(Vote.VoteCommit);
			Synchronization sync = SynchronizationHelper.narrow(Orbs.path(participant.synchronization(Orbs.serverPoa), remote));
			sync.before_completion();
			sync.after_completion(Status.StatusRolledBack);
			assertEquals(asList("before_completion", "after_completion " + Status._StatusRolledBack), participant.calls);
		}
	}
}
