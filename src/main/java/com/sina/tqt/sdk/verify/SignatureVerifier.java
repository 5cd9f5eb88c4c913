/*
 * Decides whether the host app counts as unofficial by hashing its package name and its first
 * signing signature with MD5. It compares the results against two parallel arrays of hex digests.
 * Index i of allowedPackages pairs with index i of allowedSignatures, so both arrays must keep the
 * same order and length.
 */
package com.sina.tqt.sdk.verify;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.sina.tqt.api.util.Md5Utils;

public class SignatureVerifier {
    // 检查app的packageName和签名是否是官方的
    public static final String[] allowedPackages = new String[]{
            "aaa4c02cc81d4ddc8e23761384732e09",
            "bc943e3abc74af6e68c9e7369d9f7c6b",
            "2d79af97fb59df2d51df753a1efe1ba8",
            "fac542796690efc5922ec0eadf8bd424",
            "fac542796690efc5922ec0eadf8bd424",
    };
    /**
     * Entry i is the signature digest accepted for allowedPackages[i].
     */
    public static final String[] allowedSignatures = new String[]{
            "89e489c4a6d6e2e6f3cfd1ddb1ff87bf",
            "18da2bf10352443a00a5e046d9fca6bd",
            "8e72b508de6782e66cb93fdbac77c4f7",
            "18da2bf10352443a00a5e046d9fca6bd",
            "89e489c4a6d6e2e6f3cfd1ddb1ff87bf",
    };

    /**
     * Returns false only when a package entry matches and the signature digest at the same index
     * also matches. A null application, no match or any exception gives true. Each package match
     * rereads the package info, and only the first signature in the array is compared.
     */
    public static boolean isUnofficialApp(Application application) {

        if (application != null) {
            try {
                String packageName = application.getPackageName();
                String hexPackageName = Md5Utils.md5(packageName);

                for (int i = 0; i < allowedPackages.length; i++) {
                    if (hexPackageName.equals(allowedPackages[i])) {

                        PackageInfo packageInfo = application.getPackageManager().getPackageInfo(application.getPackageName(), PackageManager.GET_SIGNATURES);
                        Signature signature = packageInfo.signatures[0];
                        String signaturehexStr = Md5Utils.md5(signature.toByteArray());

                        String allowedSignature = allowedSignatures[i];
                        if (allowedSignature.equals(signaturehexStr)) {
                            return false;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        }
        return true;
    }
}
