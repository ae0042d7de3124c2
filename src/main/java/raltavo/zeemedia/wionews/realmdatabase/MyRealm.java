/*
 * Keeps one shared holder of a Realm instance that stores a single offline-notification row and,
 * after an asynchronous save, tells the notifications settings screen to redraw. Callers must call
 * initRealm before saving or reading. A finished save closes the Realm and drops the context
 * whether it succeeded or failed, so initRealm is needed again afterwards.
 */
package raltavo.zeemedia.wionews.realmdatabase;

import android.content.Context;

import raltavo.zeemedia.wionews.activity.ActivityNotificationsSettings;
import raltavo.zeemedia.wionews.realmModel.RealmNotificationOffLineModel;

import io.realm.Realm;
import io.realm.RealmResults;

public class MyRealm {
    static MyRealm _myRealm = null;
    Realm realm;
    Context ctx;

    public static MyRealm getInstance() {
        if (_myRealm == null) {
            _myRealm = new MyRealm();
        }
        return _myRealm;
    }

    /**
     * Only the first call made while no Realm is open stores the context; later calls keep the
     * earlier context until a save finishes.
     */
    public void initRealm(Context ctx) {
        if (realm == null) {
            this.ctx = ctx;
            realm = Realm.getDefaultInstance();
        }
    }

    public void SaveNotificationOffLine(final RealmNotificationOffLineModel model) {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // The realm parameter shadows the field and is the background thread's own
                // instance; deleting every row before inserting keeps at most one notification row
                // stored.
                realm.delete(RealmNotificationOffLineModel.class);
                realm.insertOrUpdate(model);
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                System.out.print("succes");
                // Here realm is the field, not the transaction's instance, so this closes the
                // shared Realm opened in initRealm.
                if (realm != null) {
                    realm.close();
                    realm = null;
                }
                rePaintAdapter();
                ctx = null;
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                System.out.print("fail");
                if (realm != null) {
                    realm.close();
                    realm = null;
                }
                ctx = null;
            }
        });
    }

    public RealmNotificationOffLineModel getNotificationOffLine() {
        RealmResults<RealmNotificationOffLineModel> result = realm.where(RealmNotificationOffLineModel.class).findAll();
        if (result != null && result.size() > 0) {
            return result.get(0);
        } else {
            return null;
        }
    }


    private void rePaintAdapter() {
        if (ctx instanceof ActivityNotificationsSettings)
            ((ActivityNotificationsSettings) ctx).repaintAdapter();
    }
}
