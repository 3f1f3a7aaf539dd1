package org.omg.CosTransactions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.omg.PortableServer.POA;

/**
 * A participant of the tests: a subtransaction-aware resource and a synchronization that log the
 * calls they get. It votes as it is told, and refuses a commit before it is prepared.
 */
class Participant implements SubtransactionAwareResourceOperations, SynchronizationOperations {

	final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
	private final Vote vote;
	private boolean prepared;

	Participant(Vote vote) {
		this.vote = vote;
	}

	/** Its reference as a resource, for the caller to narrow to Resource or SubtransactionAwareResource. */
	org.omg.CORBA.Object resource(POA poa) {
		return Orbs.serve(poa, new SubtransactionAwareResourcePOATie(this));
	}

	Synchronization synchronization(POA poa) {
		return SynchronizationHelper.narrow(Orbs.serve(poa, new SynchronizationPOATie(this)));
	}

	public Vote prepare() {
		calls.add("prepare");
		prepared = true;
		return vote;
	}

	public void commit() throws NotPrepared {
		calls.add("commit");
		if (!prepared)
			throw new NotPrepared();
	}

	public void rollback() {
		calls.add("rollback");
	}

	public void commit_one_phase() {
		calls.add("commit_one_phase");
	}

	public void forget() {
		calls.add("forget");
	}

	public void commit_subtransaction(Coordinator parent) {
		calls.add("commit_subtransaction " + parent.hash_transaction());
	}

	public void rollback_subtransaction() {
		calls.add("rollback_subtransaction");
	}

	public void before_completion() {
		calls.add("before_completion");
	}

	public void after_completion(Status status) {
		calls.add("after_completion " + status.value());
	}
}
