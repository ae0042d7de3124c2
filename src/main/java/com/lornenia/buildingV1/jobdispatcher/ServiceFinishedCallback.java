/*
 * Lets a finished service report its status: 1 for registration or subscription, 2 for a batch.
 */
package com.lornenia.buildingV1.jobdispatcher;

public interface ServiceFinishedCallback {
   int REGISTRATION_SUBSCRIPTION_COMPLETED = 1;
   int BATCH_COMPLETED = 2;
   void ServiceCompleted(int status);
}
