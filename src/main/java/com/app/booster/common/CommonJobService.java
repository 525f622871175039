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
    private Intent intent;
    private JobParameters params;

    private AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

        @Override
        public Void doInBackground(Void... voidArr) {
            PackageChangeReceiver.handlePackageIntent(CommonJobService.this, CommonJobService.this.intent);
            return null;
        }

        @Override
        public void onPostExecute(Void voidR) {
            CommonJobService.this.jobFinished(CommonJobService.this.params, true);
            super.onPostExecute(voidR);
        }
    };

    @Override
    @RequiresApi(api = 26)
    public boolean onStartJob(JobParameters jobParameters) {
        this.params = jobParameters;
        JobParameters jobParameters2 = this.params;
        if (jobParameters2 == null || jobParameters2.getTransientExtras() == null) {
            return false;
        }
        this.intent = (Intent) this.params.getTransientExtras().getParcelable(StringDecoder.a(""));
        Intent intent2 = this.intent;
        if (intent2 == null) {
            return false;
        }
        String action = intent2.getAction();
        if (AppConstants6.PACKAGE_PREFIX_I.equals(action)) {
            this.task.execute(new Void[0]);
        }
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }
}
