/*
 * When run, it writes the reporter to the reporter's own debug log and does nothing else.
 */
package com.baidu.mobads.report;

/** Posted once, two seconds after the reporter is made; the reporter needs nothing more then. */
class DelayedInitTask implements Runnable {
    private final TrackingReporter reporter;

    DelayedInitTask(TrackingReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void run() {
        reporter.logger.d(reporter);
    }
}
