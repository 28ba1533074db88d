/*
 * Keeps a copy-on-write list of child operations and makes itself each child's parent, so stop
 * checks and log lines reach through it. Subclasses decide in execute how the children run.
 * Progress counts add up the children's leaf counts.
 */
package com.calnobex.commons.modules.concurrent.util.operations;

import com.calnobex.commons.localization.IStringKey;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** An operation made of sub-operations; sub-operations may be added while it runs. */
public abstract class CompositeOperation extends Operation {
    /**
     * Copy-on-write so a runner can iterate while other threads add children.
     */
    protected final List<Operation> operations = new CopyOnWriteArrayList<>();

    protected CompositeOperation(IStringKey stringKey) {
        super(stringKey);
    }

    public void addSubOperation(Operation operation) {
        // The parent is set before the child is listed, so a runner that sees the child also sees
        // its parent.
        operation.setParent(this);
        operations.add(operation);
        // Lets a subclass wake a waiting runner after each addition.
        subOperationAdded();
    }

    public void addSubOperations(Collection<? extends Operation> list) {
        for (Operation operation : list) {
            addSubOperation(operation);
        }
    }

    protected void subOperationAdded() {
    }

    public List<Operation> getSubOperationList() {
        return operations;
    }

    @Override
    public void stop() {
        super.stop();
        // Children are stopped directly as well, besides seeing this parent's flag through
        // isStopped.
        operations.forEach(Operation::stop);
    }

    @Override
    public int getTotalCount() {
        int total = 0;
        for (Operation operation : operations) {
            total += operation.getTotalCount();
        }
        // At least 1, so an empty composite counts as one step, matching getFinishedCount's
        // fallback to its own state.
        return Math.max(total, 1);
    }

    @Override
    public int getFinishedCount() {
        if (operations.isEmpty()) {
            // With no children, finished is 1 once this operation itself has ended, 0 before.
            return super.getFinishedCount();
        }
        int finished = 0;
        for (Operation operation : operations) {
            finished += operation.getFinishedCount();
        }
        return finished;
    }
}
