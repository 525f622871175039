/*
 * Runs package-intent handling as a scheduled job, off the main thread. onStartJob reads an Intent
 * from the job's transient extras and stores it and the job parameters in fields. For the matching
 * action it starts a fresh AsyncTask, which passes that intent to
 * PackageChangeReceiver.handlePackageIntent in the background. The task then reports the job
 * finished on the main thread.
 */
package com.app.booster.common;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.AsyncTask;

import androidx.annotation.RequiresApi;

import com.app.booster.receiver.PackageChangeReceiver;

import app.ui.AppConstants6;
import app.ui.StringDecoder;

@RequiresApi(api = 21)
public class CommonJobService extends JobService {
    /**
     * Written by onStartJob and read later by the background task, so it holds the intent of the
     * most recently started job.
     */
    private Intent intent;
    private JobParameters params;

    // A new task for each job: an AsyncTask runs only once, and the service may take more than one job
    private AsyncTask<Void, Void, Void> newTask() {
        return new AsyncTask<Void, Void, Void>() {

            @Override
            public Void doInBackground(Void... args) {
                PackageChangeReceiver.handlePackageIntent(CommonJobService.this, CommonJobService.this.intent);
                return null;
            }

            @Override
            public void onPostExecute(Void result) {
                // Passing false for wantsReschedule means the finished job is not retried.
                CommonJobService.this.jobFinished(CommonJobService.this.params, false);
                super.onPostExecute(result);
            }
        };
    }

    @Override
    @RequiresApi(api = 26)
    public boolean onStartJob(JobParameters jobParameters) {
        this.params = jobParameters;
        if (this.params == null || this.params.getTransientExtras() == null) {
            // Returning false tells the system that no work is pending, so the job counts as done
            // at once.
            return false;
        }
        this.intent = this.params.getTransientExtras().getParcelable(StringDecoder.a(""));
        if (this.intent == null) {
            return false;
        }
        String action = this.intent.getAction();
        // Only this action starts background work.
        if (AppConstants6.PACKAGE_PREFIX_I.equals(action)) {
            newTask().execute(new Void[0]);
        }
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // Returning false asks the system not to reschedule a job that was stopped early.
        return false;
    }
}
