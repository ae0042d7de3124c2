/*
 * Adds one fixed note entry, with a fixed name, text and URL, to the Firebase App Index from a
 * background job. Callers use the static enqueueWork, which schedules onHandleWork under a single
 * job id. onHandleWork builds the entry, converts the list to an array and blocks the worker
 * thread until the index update task finishes.
 */
package raltavo.zeemedia.wionews.firebase;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.appindexing.FirebaseAppIndex;
import com.google.firebase.appindexing.Indexable;
import com.google.firebase.appindexing.builders.Indexables;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class AppIndexingUpdateService extends JobIntentService {
    /**
     * Every enqueue uses this id, and JobIntentService expects one id per service class, so no
     * other service may use this number.
     */
    private static final int UNIQUE_JOB_ID = 42;

    public static void enqueueWork(Context context) {
        enqueueWork(context, AppIndexingUpdateService.class, UNIQUE_JOB_ID, new Intent());
    }

    @Override
    protected void onHandleWork(Intent intent) {
        List<Indexable> updatedNotes = new ArrayList<>();

        Indexable updatedNote = Indexables.noteDigitalDocumentBuilder()
                .setName("Newsroom")
                .setText("News come from news.example ")
                .setUrl("https://www.news.example/")
                .build();

        updatedNotes.add(updatedNote);

        // Always true here, since exactly one entry was added just above.
        if (updatedNotes.size() > 0) {
            Indexable[] notesArray = updatedNotes.toArray(
                    new Indexable[updatedNotes.size()]);
            // Failures and interruption of the update are caught, so the job ends quietly whether
            // or not the index changed.
            try {
                // Block until the index update completes.
                Tasks.await(FirebaseAppIndex.getInstance().update(notesArray));
            } catch (ExecutionException | InterruptedException e) {

            }
        }
    }
}
