package cn.uc.gamesdk.alipay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import cn.uc.gamesdk.SdkTestBase;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class AliPayInstallerTest extends SdkTestBase {

	private static void clickOk(String title) throws Exception {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(title, shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void anInstalledPluginNeedsNothing() {
		PackageInfo alipay = new PackageInfo();
		alipay.packageName = "com.alipay.android.app";
		shadowOf(app.getPackageManager()).installPackage(alipay);
		assertTrue(new AliPayInstaller(app).installIfMissing());
	}

	@Test
	public void aMissingPluginIsDownloadedAndInstalled() throws Exception {
		byte[] apk = "fake apk bytes".getBytes("UTF-8");
		server.setApk(apk);
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();

		assertFalse(new AliPayInstaller(game).installIfMissing());
		clickOk("确定下载?");
		waitFor("the install prompt", () -> "确定安装？".equals(shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getTitle().toString()));
		clickOk("确定安装？");

		Intent install = shadowOf(game).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
		// no SD card: the package waits in the app cache, readable by the installer, writable by no other app
		assertFalse(Files.getPosixFilePermissions(new File(install.getData().getPath()).toPath())
				.contains(PosixFilePermission.OTHERS_WRITE));
	}

	@Test
	public void aRefusedDownloadSaysSo() throws Exception {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		new AliPayInstaller(game).installIfMissing();
		clickOk("确定下载?");
		waitFor("the failure", () -> "下载失败".equals(shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getTitle().toString()));
	}
}
