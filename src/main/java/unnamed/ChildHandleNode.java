package unnamed;

import kotlin.Unit;

public final class ChildHandleNode extends ChildJobNode<Job2> implements ChildHandle {

    /**
     * child job
     */
    public final ResultListener childJob;

    public ChildHandleNode(Job2 job, ResultListener childJob) {
        super(job);
        this.childJob = childJob;
    }

    /**
     * Passes a child's cancellation on to the job.
     *
     * @param cause cancel reason
     * @return result
     */
    @Override
    public boolean isChildCancelled(Throwable cause) {
        // Returns the job's own answer to the child's cancellation.
        return job.childCancelled(cause);
    }

    /**
     * Hands the job over to the child job.
     *
     * @param cause exception
     */
    @Override
    public void cancelParent(Throwable cause) {
        // The cause is not used. childJob is notified with the job, which must also be a ParentJob
        // or the cast throws.
        childJob.onResult((ParentJob) this.job);
    }

    @Override
    public Object invoke(Object cause) {
        // The argument must be a Throwable or null, or the cast throws.
        cancelParent((Throwable) cause);
        return Unit.INSTANCE;
    }

    @Override
    public String toString() {
        return "ChildHandle[" + childJob + ']';
    }
}
