package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Stand-in for RxPermissions 2 (com.tbruyelle.rxpermissions2), which no registry here serves.
 * Only what the app calls: new RxPermissions(activity).requestEach(permissions...). Permissions
 * already granted are read from the platform (ContextCompat.checkSelfPermission); the missing ones
 * are asked for through the activity (a FragmentActivity) by a headless fragment, and emitted when
 * the user has answered.
 */
public class RxPermissions {

    private static final String TAG = "RxPermissions";

    private final Activity mActivity;

    public RxPermissions(Activity activity) {
        mActivity = activity;
    }

    /**
     * 每个权限发出一个 Permission：已授予的立即发出，其余的在用户回答后发出，然后结束。
     * 须在主线程订阅。
     */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Permission>() {
            @Override
            public void subscribe(final ObservableEmitter<Permission> emitter) {
                List<String> missing = new ArrayList<>();
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED) {
                        // Unlike the library's Permission, this one carries no permission name,
                        // and granted permissions are emitted before any that must be asked, so
                        // the order can differ from the argument order, which the library keeps.
                        emitter.onNext(new Permission(true, false));
                    } else {
                        missing.add(permission);
                    }
                }
                if (missing.isEmpty()) {
                    emitter.onComplete();
                } else {
                    // 订阅可能发生在 FragmentManager 执行事务时（Fragment 的 onResume）：此时不能 commitNow，留到主线程下一轮
                    final String[] asked = missing.toArray(new String[0]);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            requestFragment().request(asked, emitter);
                        }
                    });
                }
            }
        });
    }

    private RequestFragment requestFragment() {
        FragmentManager fm = ((FragmentActivity) mActivity).getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            fm.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    /** 无界面的 Fragment：向系统申请权限并接收结果 */
    public static class RequestFragment extends Fragment {

        private final SparseArray<String[]> mAsked = new SparseArray<>();
        private final SparseArray<ObservableEmitter<Permission>> mEmitters = new SparseArray<>();
        private int mNextCode;

        void request(String[] permissions, ObservableEmitter<Permission> emitter) {
            int code = (mNextCode++) & 0xffff;
            mAsked.put(code, permissions);
            mEmitters.put(code, emitter);
            requestPermissions(permissions, code);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            String[] asked = mAsked.get(requestCode);
            ObservableEmitter<Permission> emitter = mEmitters.get(requestCode);
            if (asked == null) {
                return;
            }
            mAsked.remove(requestCode);
            mEmitters.remove(requestCode);
            // 请求被打断时结果为空：按拒绝处理
            for (int i = 0; i < asked.length; i++) {
                boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                emitter.onNext(new Permission(granted, !granted && shouldShowRequestPermissionRationale(asked[i])));
            }
            emitter.onComplete();
        }
    }
}
