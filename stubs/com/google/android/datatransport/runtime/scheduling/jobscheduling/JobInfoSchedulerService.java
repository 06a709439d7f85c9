package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobService;

/**
 * Stand-in for datatransport's JobInfoSchedulerService (not served); TaskRunnable's kind 2 ends
 * one of its jobs.
 */
public abstract class JobInfoSchedulerService extends JobService {
    public static int b;
}
