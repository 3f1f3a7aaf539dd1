/*
 * Tests the Control stub on the remote and colocated paths. Also checks that Unavailable, raised
 * by a Control servant that has no terminator, reaches the remote caller as its declared type.
 */
package org.omg.CosTransactions;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ControlStubTest {

	@Test
	public void givesTheTerminatorAndCoordinator() throws Exception {
		for (boolean remote : Orbs.PATHS) {
			Control control = Orbs.factory(remote).create(0);
			Coordinator coordinator = control.get_coordinator();
			coordinator.rollback_only();
			assertEquals(Status.StatusMarkedRollback, coordinator.get_status());
			control.get_terminator().rollback();
		}
	}

	@Test(expected = Unavailable.class)
	public void unavailableArrivesTyped() throws Exception {
		Peer peer = new Peer(null, 21);
		ControlHelper.narrow(Orbs.remote(Peer.control(peer.coordinator, null))).get_terminator();
	}
}
