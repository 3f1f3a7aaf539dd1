/*
 * Plays a coordinator, a terminator and a recovery coordinator in one object, served on the server
 * POA so that tests reach it remotely. A top-level peer can create one level of subtransactions.
 * Each child is a new Peer whose parent is this peer's coordinator reference and whose hash is one
 * higher, and this peer records that hash in children. Identity and ancestry are decided only by
 * comparing hash_transaction values. status starts at StatusActive and changes through
 * rollback_only, commit and rollback; registration and rollback_only require it to be still
 * active.
 */
package org.omg.CosTransactions;

import java.util.ArrayList;
import java.util.List;

import org.omg.CORBA.INTERNAL;
import org.omg.CORBA.UserException;

/**
 * A small coordinator of the tests on JacORB's POA skeletons, for the operations that JacORB's
 * transaction service answers with NO_IMPLEMENT. It has one level of subtransactions and no
 * synchronizations, and a subtransaction exports no context; its commit reports a heuristic when
 * some resources voted to roll back.
 */
class Peer implements CoordinatorOperations, TerminatorOperations, RecoveryCoordinatorOperations {

	/**
	 * Null for a top-level peer. Otherwise it is the parent's coordinator reference, which the
	 * status and ancestry queries call through.
	 */
	final Coordinator parent;
	/**
	 * The transaction's identity; any coordinator answering the same hash counts as the same
	 * transaction.
	 */
	final int hash;
	final Coordinator coordinator;
	final Terminator terminator;
	private final List<Resource> resources = new ArrayList<Resource>();
	private final List<SubtransactionAwareResource> subtranAware = new ArrayList<SubtransactionAwareResource>();
	/**
	 * Hashes of the subtransactions created here, read by is_ancestor_transaction.
	 */
	private final List<Integer> children = new ArrayList<Integer>();
	private Status status = Status.StatusActive;

	Peer(Coordinator parent, int hash) {
		this.parent = parent;
		this.hash = hash;
		coordinator = CoordinatorHelper.narrow(Orbs.serve(Orbs.serverPoa, new CoordinatorPOATie(this)));
		terminator = TerminatorHelper.narrow(Orbs.serve(Orbs.serverPoa, new TerminatorPOATie(this)));
	}

	/** A Control of a coordinator and a terminator; with no terminator it answers Unavailable. */
	static Control control(final Coordinator coordinator, final Terminator terminator) {
		// The Control is an anonymous servant that closes over the two references and answers
		// Unavailable when terminator is null.
		return ControlHelper.narrow(Orbs.serve(Orbs.serverPoa, new ControlPOA() {
			public Terminator get_terminator() throws Unavailable {
				if (terminator == null)
					throw new Unavailable();
				return terminator;
			}

			public Coordinator get_coordinator() {
				return coordinator;
			}
		}));
	}

	private void active() throws Inactive {
		if (status != Status.StatusActive)
			throw new Inactive();
	}

	public Status get_status() {
		return status;
	}

	public Status get_parent_status() {
		// A top-level peer stands in for its own parent, so it returns its own status.
		return parent == null ? status : parent.get_status();
	}

	public Status get_top_level_status() {
		// Recurses through parent references; with one level of nesting this is at most one remote
		// call.
		return parent == null ? status : parent.get_top_level_status();
	}

	public boolean is_same_transaction(Coordinator tc) {
		return tc.hash_transaction() == hash;
	}

	public boolean is_related_transaction(Coordinator tc) {
		return is_ancestor_transaction(tc) || is_descendant_transaction(tc);
	}

	public boolean is_ancestor_transaction(Coordinator tc) {
		// A transaction counts as its own ancestor, and otherwise only direct children, found by
		// hash, count.
		return is_same_transaction(tc) || children.contains(tc.hash_transaction());
	}

	public boolean is_descendant_transaction(Coordinator tc) {
		// Only the direct parent is compared, which covers every case when nesting is one level
		// deep.
		return is_same_transaction(tc) || parent != null && parent.is_same_transaction(tc);
	}

	public boolean is_top_level_transaction() {
		return parent == null;
	}

	public int hash_transaction() {
		return hash;
	}

	public int hash_top_level_tran() {
		// With one level of nesting the parent is the top, so a child returns its parent's hash.
		return parent == null ? hash : parent.hash_transaction();
	}

	public RecoveryCoordinator register_resource(Resource r) throws Inactive {
		active();
		resources.add(r);
		// Each registration serves a new recovery coordinator servant backed by this same peer, so
		// its replay_completion answers with this peer's status.
		return RecoveryCoordinatorHelper.narrow(Orbs.serve(Orbs.serverPoa, new RecoveryCoordinatorPOATie(this)));
	}

	public void register_synchronization(Synchronization sync) throws SynchronizationUnavailable {
		throw new SynchronizationUnavailable();
	}

	public void register_subtran_aware(SubtransactionAwareResource r) throws Inactive, NotSubtransaction {
		active();
		if (parent == null)
			throw new NotSubtransaction();
		subtranAware.add(r);
	}

	public void rollback_only() throws Inactive {
		active();
		// The mark is only recorded in status; nothing is undone until rollback runs.
		status = Status.StatusMarkedRollback;
	}

	public String get_transaction_name() {
		return "peer " + hash;
	}

	public Control create_subtransaction() throws SubtransactionsUnavailable, Inactive {
		active();
		if (parent != null)
			throw new SubtransactionsUnavailable();
		// For example, peer 61 creates a child with hash 62 whose parent is 61's coordinator
		// reference.
		Peer child = new Peer(coordinator, hash + 1);
		children.add(child.hash);
		return control(child.coordinator, child.terminator);
	}

	public PropagationContext get_txcontext() throws Unavailable {
		if (parent != null)
			throw new Unavailable();
		// The context has timeout 0, this peer's coordinator and terminator, a one-byte tid, no
		// parent identities and an empty any.
		return new PropagationContext(0, new TransIdentity(coordinator, terminator, new otid_t(0, 0, new byte[] { 1 })),
				new TransIdentity[0], Orbs.server.create_any());
	}

	/**
	 * Prepares each resource and immediately commits it or rolls it back, one resource at a time.
	 * Example: the first resource votes VoteCommit and is committed, the second votes VoteRollback
	 * and is rolled back, which sets rolledBack, so commit(true) throws HeuristicMixed.
	 */
	public void commit(boolean report_heuristics) throws HeuristicMixed {
		boolean rolledBack = false;
		try {
			for (Resource r : resources) {
				if (r.prepare() == Vote.VoteRollback) {
					r.rollback();
					rolledBack = true;
				} else
					r.commit();
			}
		} catch (UserException ex) {
			// commit does not declare the resources' user exceptions, such as NotPrepared, so they
			// are wrapped in the INTERNAL system exception.
			throw new INTERNAL(ex.toString());
		}
		for (SubtransactionAwareResource r : subtranAware)
			r.commit_subtransaction(parent);
		// The status becomes committed even when some resources rolled back; the heuristic is
		// raised only afterwards, and only when it was asked for.
		status = Status.StatusCommitted;
		if (rolledBack && report_heuristics)
			throw new HeuristicMixed();
	}

	public void rollback() {
		try {
			for (Resource r : resources)
				r.rollback();
		} catch (UserException ex) {
			throw new INTERNAL(ex.toString());
		}
		for (SubtransactionAwareResource r : subtranAware)
			r.rollback_subtransaction();
		status = Status.StatusRolledBack;
	}

	public Status replay_completion(Resource r) throws NotPrepared {
		// While the peer is active there is no outcome yet, so replay is refused; after commit or
		// rollback, the final status is returned.
		if (status == Status.StatusActive)
			throw new NotPrepared();
		return status;
	}
}
