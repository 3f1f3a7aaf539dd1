/*
 * Tests the Resource stub on both paths against a Participant served on the server POA, checking
 * the order of calls in its log.
 */
package org.omg.CosTransactions;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class ResourceStubTest {

	/** The five Resource operations, the first commit before the resource is prepared. */
	static void drive(Resource resource) throws Exception {
		// Comes before prepare, so the participant logs it and throws NotPrepared, which must
		// arrive as that type. The prepare that follows returns the participant's configured vote,
		// here VoteReadOnly.
		assertThrows(NotPrepared.class, () -> resource.commit());
		assertEquals(Vote.VoteReadOnly, resource.prepare());
		resource.commit();
		resource.rollback();
		resource.commit_one_phase();
		resource.forget();
	}

	@Test
	public void drivesAResourceThroughTwoPhaseCommit() throws Exception {
		for (boolean remote : Orbs.PATHS) {
			Participant participant = new Participant(Vote.VoteReadOnly);
			drive(ResourceHelper.narrow(Orbs.path(participant.resource(Orbs.serverPoa), remote)));
			assertEquals(asList("commit", "prepare", "commit", "rollback", "commit_one_phase", "forget"), participant.calls);
		}
	}
}
