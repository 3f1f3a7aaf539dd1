/*
 * Tests the TransactionFactory stub on both paths. create runs against JacORB's service. recreate
 * runs against a factory servant of the test that rebuilds a Control from the context's
 * coordinator and terminator.
 */
package org.omg.CosTransactions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.omg.CORBA.NO_IMPLEMENT;

public class TransactionFactoryStubTest {

	@Test
	public void createStartsANewTransaction() throws Exception {
		for (boolean remote : Orbs.PATHS) {
			Coordinator first = Orbs.factory(remote).create(0).get_coordinator();
			Coordinator second = Orbs.factory(remote).create(0).get_coordinator();
			assertEquals(Status.StatusActive, first.get_status());
			// Two create calls must give distinct transactions.
			assertFalse(first.is_same_transaction(second));
		}
	}

	@Test
	public void recreateGivesAControlForTheContextsTransaction() throws Exception {
		Peer peer = new Peer(null, 11);
		org.omg.CORBA.Object factory = Orbs.serve(Orbs.serverPoa, new TransactionFactoryPOA() {
			public Control create(int time_out) {
				throw new NO_IMPLEMENT();
			}

			public Control recreate(PropagationContext ctx) {
				// Builds the Control from the references in the context, so the coordinator it
				// gives back is the peer's own.
				return Peer.control(ctx.current.coord, ctx.current.term);
			}
		});
		for (boolean remote : Orbs.PATHS) {
			// Peer 11 is top-level, so get_txcontext succeeds, and its context carries the peer's
			// coordinator across the wire.
			Control control = TransactionFactoryHelper.narrow(Orbs.path(factory, remote)).recreate(peer.get_txcontext());
			assertTrue(control.get_coordinator().is_same_transaction(peer.coordinator));
		}
	}
}
