/*
 * Wraps one Realm database for the app. initRealm configures the default Realm and opens an
 * instance that every other method here uses on the caller's thread. Most model types are kept as
 * a single row: each setter deletes all rows of its class and inserts the new one in the same
 * transaction, and each getter returns the first row or null. Favourites and notification-hub
 * entries instead accumulate rows, and the getters turn them into CommonNewsModel lists filtered
 * by the current channel language. Most writes run asynchronously and only log their outcome, so
 * callers get no result, and a read made right after a setter may still see the old data.
 */
package raltavo.zeemedia.wionews.realmdatabase;

import android.content.Context;

import raltavo.zeemedia.wionews.activity.WionNewsApplication;
import raltavo.zeemedia.wionews.model.CommonNewsModel;
import raltavo.zeemedia.wionews.realmModel.ConfigRealmModel;
import raltavo.zeemedia.wionews.realmModel.RealmBriefModel;
import raltavo.zeemedia.wionews.realmModel.RealmFavModel;
import raltavo.zeemedia.wionews.realmModel.RealmHomeNewsModel;
import raltavo.zeemedia.wionews.realmModel.RealmLatestNewsModel;
import raltavo.zeemedia.wionews.realmModel.RealmMySelectionModel;
import raltavo.zeemedia.wionews.realmModel.RealmNotificationHubModel;
import raltavo.zeemedia.wionews.realmModel.RealmNotificationOffLineModel;
import raltavo.zeemedia.wionews.realmModel.RealmPhotoGalleryModel;
import raltavo.zeemedia.wionews.realmModel.RealmReadOfflineModel;
import raltavo.zeemedia.wionews.realmModel.RealmUserLoginDetailsModel;
import raltavo.zeemedia.wionews.utillity.AppLog;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;

/**
 * Shared through getInstance, but the public constructor also allows separate instances, and each
 * one is unusable until its own initRealm call.
 */
public class RealmController {
    // Log cat tag
    private final String TAG = "RealmController-->>";

    private static RealmController instance;
    /**
     * Opened on the thread that calls initRealm; Realm instances are thread-confined, so the
     * synchronous reads and writes here must run on that same thread.
     */
    private Realm realm;


    public RealmController() {
    }

    /**
     * Synchronized so that concurrent first calls cannot create two controllers.
     */
    public static synchronized RealmController getInstance() {
        if (instance == null) {
            instance = new RealmController();
        }
        return instance;
    }

    public void initRealm(Context context) {
        // Realm.init must run before any configuration or instance is built, so this method has to
        // come before every other call on the controller.
        Realm.init(context);
        // Schema version 3 with deleteRealmIfMigrationNeeded: when the stored schema differs from
        // the current models, the whole file is deleted and recreated instead of migrated, so all
        // cached rows, favourites and notifications are lost.
        RealmConfiguration config = new RealmConfiguration.Builder()
                .schemaVersion(3)
                .deleteRealmIfMigrationNeeded()
                .build();
        // Every later Realm.getDefaultInstance call in the process, such as the one in
        // MyRealm.initRealm, uses this configuration.
        Realm.setDefaultConfiguration(config);

        this.realm = Realm.getDefaultInstance();
    }

    // return the default realm instance
    public Realm getRealm() {
        // Returns the shared instance itself, so closing it through this reference also closes it
        // for the controller.
        return realm;
    }

    public void refresh() {

        // Advances this instance to the newest committed data, so reads on this thread see rows
        // written by the asynchronous transactions.
        realm.refresh();
    }

    /**
     * Runs synchronously on the caller's thread. An exception inside the transaction cancels it,
     * so the stored row is kept. The error is logged and not passed on to the caller.
     */
    public void SaveNotificationOffLine(final RealmNotificationOffLineModel model) {
        AppLog.e(TAG, "SaveNotificationOffLine: ");

        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    try {
                        // Deleting first and inserting in the same transaction leaves exactly one
                        // notification row when it commits.
                        realm.delete(RealmNotificationOffLineModel.class);
                        realm.insertOrUpdate(model);
                    } catch (Exception e) {
                        AppLog.e(TAG, "SaveNotificationOffLine :: execute: " ,e);
                        throw new RuntimeException(e);
                    }
                }
            });
        } catch (RuntimeException e) {
            AppLog.e(TAG, "SaveNotificationOffLine: ", e);
        }
    }

    /**
     * The query is wrapped in a try, so any Realm error yields null, the same value returned when
     * no row is stored.
     */
    public RealmNotificationOffLineModel getNotificationOffLine() {
        RealmResults<RealmNotificationOffLineModel> result = null;
        try {
        result = realm.where(RealmNotificationOffLineModel.class).findAll();
            if (result != null && result.size() > 0) {
                // Returns the managed first row, which is valid only while this Realm stays open
                // and only on its thread.
                return result.get(0);
            }
        }
        catch (Exception e){
          e.printStackTrace();
        }

        return null;
    }


    public ConfigRealmModel getConfigData() {
        // findAll returns an empty result rather than null, so the size check alone chooses
        // between the first row and null.
        RealmResults<ConfigRealmModel> result = realm.where(ConfigRealmModel.class).findAll();
        if (result != null && result.size() > 0) {
            return result.get(0);
        } else {
            return null;
        }

    }

    public void setConfigData(final ConfigRealmModel model) {
        // executeTransactionAsync runs the block on a background thread with its own Realm (the
        // shadowing realm parameter); the success and error callbacks come back on the calling
        // thread, which needs a Looper for that.
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                try {
                    // Clearing the table before insertOrUpdate keeps config as a single row.
                    // Rethrowing below makes Realm cancel the transaction, so on failure the old
                    // row remains and onError logs the cause.
                    realm.delete(ConfigRealmModel.class);
                    realm.insertOrUpdate(model);
                } catch (Exception e) {
                    AppLog.e(TAG, "setConfigData :: execute: " ,e);
                    throw new RuntimeException(e);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            // The callbacks only log, so a caller gets no signal when the config is actually
            // written.
            @Override
            public void onSuccess() {
                // Transaction was a success.
                AppLog.w(TAG, "setConfigData:: onSuccess: ");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                // Transaction failed and was automatically canceled.
                AppLog.e(TAG, "setConfigData:: " ,error);
            }
        });

    }

    public RealmMySelectionModel getMySelection() {
        RealmResults<RealmMySelectionModel> result = realm.where(RealmMySelectionModel.class).findAll();
        // Unlike getConfigData there is no null check; findAll never returns null, so an empty
        // table simply yields null here.
        if (result.size() > 0) {
            return result.get(0);
        } else {
            return null;
        }
    }

    public void setMySelection(final RealmMySelectionModel myMySelection) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                try {
                    // Same single-row replacement as setConfigData: delete everything, then insert
                    // the new selection.
                    realm.delete(RealmMySelectionModel.class);
                    realm.insertOrUpdate(myMySelection);
                } catch (Exception e) {
                    AppLog.e(TAG, "setMySelection :: execute: " ,e);
                    throw new RuntimeException(e);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // Transaction was a success.
                AppLog.w(TAG, "setMySelection:: onSuccess: ");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                // Transaction failed and was automatically canceled.
                AppLog.e(TAG, "setMySelection:: " ,error);
            }
        });

    }

    public void setReadOffline(final RealmReadOfflineModel model) {
        // The write runs in the background like the other setters, so getReadOfflineData called
        // right after may still return the previous row until this thread's Realm sees the commit.
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                try {
                    // Replaces any stored read-offline row; getReadOfflineData returns this one
                    // row.
                    realm.delete(RealmReadOfflineModel.class);
                    realm.insertOrUpdate(model);
                } catch (Exception e) {
                    AppLog.e(TAG, "setReadOffline :: execute: " ,e);
                    throw new RuntimeException(e);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // Transaction was a success.
                AppLog.w(TAG, "setReadOffline:: onSuccess: ");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                // Transaction failed and was automatically canceled.
                AppLog.e(TAG, "setReadOffline:: " ,error);

            }
        });

    }

    public RealmBriefModel getBriefData() {
        RealmResults<RealmBriefModel> result = realm.where(RealmBriefModel.class).findAll();
        if (result.size() > 0) {
            return result.get(0);
        } else {
            return null;
        }
    }

    public void setBriefData(final RealmBriefModel relmBriefModel) {
        // Replaces the stored brief row off the calling thread; the background transaction reads
        // the passed model, so it should not be changed until the write finishes.
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                try {
                    realm.delete(RealmBriefModel.class);
                    realm.insertOrUpdate(relmBriefModel);
                } catch (Exception e) {
                    AppLog.e(TAG, "setBriefData :: execute: " ,e);
                    throw new RuntimeException(e);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // Transaction was a success.
                AppLog.w(TAG, "setBriefData:: onSuccess: ");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                // Transaction failed and was automatically canceled.
                AppLog.e(TAG, "setBriefData:: " ,error);

            }
        });

    }

    public void setLatestNewData(final RealmLatestNewsModel realmLatestNewsModel) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                try {
                    // The old latest-news row is removed in the same transaction, so other readers
                    // see either the old row or the new one, never zero or two from this write.
                    realm.delete(RealmLatestNewsModel.class);
                    realm.insertOrUpdate(realmLatestNewsModel);
                } catch (Exception e) {
                    AppLog.e(TAG, "setLatestNewData :: execute: " ,e);
                    throw new RuntimeException(e);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // Transaction was a success.
                AppLog.w(TAG, "setLatestNewData:: onSuccess: ");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                // Transaction failed and was automatically canceled.
                AppLog.e(TAG, "setLatestNewData:: " ,error);
            }
        });

    }

    public RealmLatestNewsModel getlatestNewsData() {
        RealmResults<RealmLatestNewsModel> result = realm.where(RealmLatestNewsModel.class).findAll();
        if (result.size() > 0) {
            return result.get(0);
        } else {
            return null;
        }
    }

    public RealmPhotoGalleryModel getPhotoGalleryListData() {
        RealmResults<RealmPhotoGalleryModel> result = realm.where(RealmPhotoGalleryModel.class).findAll();
        if (result.size() > 0) {
            return result.get(0);
        } else {
            return null;
        }
    }

    public void setPhotoGalleryListData(final RealmPhotoGalleryModel photoGalleryModel) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                try {
                    // Photo gallery data is kept as one row like the others; a failure leaves the
                    // earlier row in place.
                    realm.delete(RealmPhotoGalleryModel.class);
                    realm.insertOrUpdate(photoGalleryModel);
                } catch (Exception e) {
                    AppLog.e(TAG, "setPhotoGalleryListData :: execute: " ,e);
                    throw new RuntimeException(e);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // Transaction was a success.
                AppLog.w(TAG, "setPhotoGalleryListData:: onSuccess: ");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                // Transaction failed and was automatically canceled.
                AppLog.e(TAG, "setPhotoGalleryListData:: " ,error);
            }
        });
    }

    public RealmHomeNewsModel getHomeJsonData() {
        RealmResults<RealmHomeNewsModel> result = realm.where(RealmHomeNewsModel.class).findAll();
        if (result.size() > 0) {
            return result.get(0);
        } else {
            return null;
        }
    }

    public void setHomeJsonData(final RealmHomeNewsModel realmHomeNewsModel) {
        // Stores the home page data as the single RealmHomeNewsModel row, replacing the previous
        // one when the transaction commits.
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                try {
                    realm.delete(RealmHomeNewsModel.class);
                    realm.insertOrUpdate(realmHomeNewsModel);
                } catch (Exception e) {
                    AppLog.e(TAG, "setHomeJsonData :: execute: " ,e);
                    throw new RuntimeException(e);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // Transaction was a success.
                AppLog.w(TAG, "setHomeJsonData:: onSuccess: ");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                // Transaction failed and was automatically canceled.
                AppLog.e(TAG, "setHomeJsonData:: " ,error);
            }
        });
    }

    public void setLoginUserDetailsJsonData(final RealmUserLoginDetailsModel loginUserDetailsJsonData) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                try {
                    // Only one login-details row remains after a commit. The log lines in this
                    // method use the setHomeJsonData label, so search the log for that name when
                    // tracing login saves.
                    realm.delete(RealmUserLoginDetailsModel.class);
                    realm.insertOrUpdate(loginUserDetailsJsonData);
                } catch (Exception e) {
                    AppLog.e(TAG, "setHomeJsonData :: execute: " ,e);
                    throw new RuntimeException(e);

                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // Transaction was a success.
                AppLog.w(TAG, "setHomeJsonData:: onSuccess: ");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                // Transaction failed and was automatically canceled.
                AppLog.e(TAG, "setHomeJsonData:: " ,error);


            }
        });
    }


    /**
     * Appends a favourite with insert rather than replacing the table, so favourites accumulate.
     * An exception from insert is logged and not rethrown, so the transaction still commits and
     * onSuccess is logged even though nothing was saved.
     */
    public void setFavDataData(final RealmFavModel realmFavModel) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                try {
                    realm.insert(realmFavModel);
                } catch (Exception e) {
                    AppLog.e(TAG, "setFavDataData :: execute: " ,e);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // Transaction was a success.
                AppLog.w(TAG, "setFavDataData:: onSuccess: ");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                // Transaction failed and was automatically canceled.
                AppLog.e(TAG, "setFavDataData:: " ,error);
            }
        });
    }

    public ArrayList<CommonNewsModel> getFavData() {
        // Language of the active channel; only favourites saved under the same language are
        // returned, compared without regard to case (for example "English" matches "english").
        String currentLanguage = WionNewsApplication.getInstance().myChannel.getLanguageName();

        // Sorted newest first by the stored nanosecond field; the string must match the model's
        // field name exactly, or the query throws.
        RealmResults<RealmFavModel> result = realm.where(RealmFavModel.class).findAllSorted("sysytemTimeNano", Sort.DESCENDING);
        ArrayList<CommonNewsModel> realmList = new ArrayList<>();
        // With no favourites, or none in the current language, the method returns an empty list,
        // never null.
        if (result != null && result.size() > 0) {
            for (RealmFavModel realmFavModel : result) {
                if (!currentLanguage.equalsIgnoreCase(realmFavModel.getLanguageName()))
                    continue;

                // Copies each managed row into a plain CommonNewsModel so the list stays usable
                // after the Realm changes or closes; note that session name and URL fill the
                // section fields and duration fills play time.
                CommonNewsModel mModel = new CommonNewsModel();
                mModel.setId(realmFavModel.getNewsId());
                mModel.setTitle(realmFavModel.getNewsTitle());
                mModel.setUrl(realmFavModel.getNewsUrl());
                mModel.setThumbnail_url(realmFavModel.getThumbNailUrl());
                mModel.setSection(realmFavModel.getSessionNAme());
                mModel.setSection_url(realmFavModel.getSessionUrl());
                mModel.setNews_type(realmFavModel.getNewsType());
                mModel.setTimestamp(realmFavModel.getTimeStamp());
                mModel.setIsyoutube(realmFavModel.getIsyoutube());
                mModel.setVideourl(realmFavModel.getVideourl());
                mModel.setStory_s3_url(realmFavModel.getStory_s3_url());
                mModel.setWebsiteurl(realmFavModel.getWebsiteurl());
                mModel.setNumberOfImages(realmFavModel.getNumberOfImages());
                mModel.setPlayTime(realmFavModel.getDuration());
                realmList.add(mModel);
            }
        }
        return realmList;
    }


    public void removeFavData(final String newsId) {
        // Runs synchronously. When no favourite has that newsId, findFirst returns null and the
        // call on it throws a NullPointerException, which is logged, and the transaction then
        // commits with no change. Only the first matching row is removed.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                try {
                    realm.where(RealmFavModel.class).equalTo("newsId", newsId).findFirst().deleteFromRealm();
                } catch (NullPointerException e) {
                    AppLog.e(TAG, "execute: NullPointerException :: ",e);
                } catch (Exception e) {
                    AppLog.e(TAG, "execute: Exception :: ",e);
                }

            }
        });
    }

    public RealmReadOfflineModel getReadOfflineData() {
        RealmResults<RealmReadOfflineModel> result = realm.where(RealmReadOfflineModel.class).findAll();
        if (result != null && result.size() > 0) {
            return result.get(0);
        } else {
            return null;
        }
    }


    /**
     * Removes all stored offline-notification rows in the background; the delete methods below
     * follow the same pattern, each for its own class.
     */
    public void deleteNotification() {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                try {
                    // Errors here are logged, not rethrown, so the transaction commits and
                    // onSuccess runs even when nothing was deleted.
                    realm.delete(RealmNotificationOffLineModel.class);
                } catch (Exception e) {
                    AppLog.e(TAG, "deleteNotification :: execute: " ,e);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                AppLog.w(TAG, "deleteNotification:: onSuccess: ");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                AppLog.e(TAG, "deleteNotification:: onError: " ,error);
            }
        });

    }

    public void deleteMySelection() {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                try {
                    realm.delete(RealmMySelectionModel.class);
                } catch (Exception e) {
                    AppLog.e(TAG, "deleteMySelection :: execute: ",e);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                AppLog.w(TAG, "deleteMySelection:: onSuccess: ");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                AppLog.e(TAG, "deleteMySelection:: onError: " ,error);
            }
        });

    }

    /**
     * Clears the read-offline row, so getReadOfflineData returns null after the commit.
     */
    public void deleteReadOffLine() {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                try {
                    realm.delete(RealmReadOfflineModel.class);
                } catch (Exception e) {
                    AppLog.e(TAG, "deleteReadOffLine :: execute: " ,e);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                AppLog.w(TAG, "deleteReadOffLine:: onSuccess: ");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                AppLog.e(TAG, "deleteReadOffLine:: onError: ",error);
            }
        });
    }

    public void deleteBriefData() {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                try {
                    realm.delete(RealmBriefModel.class);
                } catch (Exception e) {
                    AppLog.e(TAG, "deleteBriefData :: execute: " ,e);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                AppLog.w(TAG, "deleteBriefData:: onSuccess: ");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                AppLog.e(TAG, "deleteBriefData:: onError: " ,error);
            }
        });

    }

    public void deleteLatestNews() {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                try {
                    // Once this commits, getlatestNewsData returns null until a new row is set.
                    realm.delete(RealmLatestNewsModel.class);
                } catch (Exception e) {
                    AppLog.e(TAG, "deleteLatestNews :: execute: " ,e);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                AppLog.w(TAG, "deleteLatestNews:: onSuccess: ");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                AppLog.e(TAG, "deleteLatestNews:: onError: ",error);
            }
        });

    }

    /**
     * Clears the stored photo gallery data; failures are only logged.
     */
    public void deletePhotoGalleryListData() {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                try {
                    realm.delete(RealmPhotoGalleryModel.class);
                } catch (Exception e) {
                    AppLog.e(TAG, "deletePhotoGalleryListData :: execute: " ,e);

                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {

                AppLog.w(TAG, "deletePhotoGalleryListData:: onSuccess: ");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                AppLog.e(TAG, "deletePhotoGalleryListData:: onError: ",error);
            }
        });

    }

    public void deleteHomeJsonData() {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                try {
                    // After this commits, getHomeJsonData returns null until setHomeJsonData
                    // stores a new row.
                    realm.delete(RealmHomeNewsModel.class);
                } catch (Exception e) {
                    AppLog.e(TAG, "deleteHomeJsonData :: execute: " ,e);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {

                AppLog.w(TAG, "deleteHomeJsonData:: onSuccess: ");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {

                AppLog.e(TAG, "deleteHomeJsonData:: onError: " ,error);
            }
        });
    }


    public void setNotificationHubModel(final RealmNotificationHubModel realmNotificationHub) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                try {
                    // Adds one hub entry per call without clearing the table. As in
                    // setFavDataData, a failed insert is logged and the transaction still commits.
                    realm.insert(realmNotificationHub);
                } catch (Exception e) {
                    AppLog.e(TAG, "setNotificationHubModel :: execute: ", e);
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // Transaction was a success.
                AppLog.w(TAG, "setNotificationHubModel:: onSuccess: ");
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                // Transaction failed and was automatically canceled.

                AppLog.e(TAG, "setNotificationHubModel:: ", error);
            }
        });
    }

    /**
     * Unlike getFavData, this returns null when the table is empty, but an empty list when rows
     * exist and none match the current language. Rows come in Realm's stored order and are not
     * sorted.
     */
    public ArrayList<CommonNewsModel> getNotificationHubData() {
        String currentLanguage = WionNewsApplication.getInstance().myChannel.getLanguageName();

        RealmResults<RealmNotificationHubModel> result1 = realm.where(RealmNotificationHubModel.class).findAll();
        ArrayList<CommonNewsModel> result = new ArrayList<>();
        if (result1 != null && result1.size() > 0) {
            for (RealmNotificationHubModel realmFavModel : result1) {
                if(!currentLanguage.equalsIgnoreCase(realmFavModel.getLanguageName()))
                    continue;

                // Maps hub fields onto the shared news model: the target URI becomes the id, the
                // message becomes the title, and the full post URL becomes the story S3 URL.
                CommonNewsModel mModel = new CommonNewsModel();
                mModel.setTitle(realmFavModel.getMsg());
                mModel.setThumbnail_url(realmFavModel.getImageUrl());
                mModel.setId(realmFavModel.getTargetUri());
                mModel.setStory_s3_url(realmFavModel.getFullPostUrl());
                mModel.setNews_type(realmFavModel.getContent());
                mModel.setLanguageName(realmFavModel.getLanguageName());
                mModel.setCampaignId(realmFavModel.getCampaignId());
                mModel.setTimestamp(realmFavModel.getDateOfPush());
                mModel.setCurrentSystemTime(realmFavModel.getNotiSystemTime());
                mModel.setVideourl(realmFavModel.getVideourl());
                result.add(mModel);
            }
            return result;
        }
        else {
            return null;
        }
    }


    public void removeAfter30Data(final long time) {
        // Synchronously deletes every hub row whose notiSystemTime equals the given value exactly;
        // rows with any other time are kept, and if nothing matches, nothing is deleted.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<RealmNotificationHubModel> data = realm.where(RealmNotificationHubModel.class)

                        .equalTo("notiSystemTime", time)
                        .findAll();
                if (data != null && data.size() > 0) {
                    // deleteAllFromRealm must run inside a write transaction, which is why the
                    // query sits inside executeTransaction.
                    data.deleteAllFromRealm();
                }

            }
        });

    }

    /**
     * Closes the controller's instance but keeps the reference, so any later call here uses a
     * closed Realm and throws until initRealm opens a new one.
     */
    public void close() {
        if (realm != null) {
            realm.close();
        }

    }
}
