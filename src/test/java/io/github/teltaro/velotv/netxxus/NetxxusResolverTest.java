/*
 * Checks NetxxusResolver, which turns typed input into either a downloadable file (URL, name,
 * size, MIME type, referer) or a typed failure with a Spanish message. Each test serves pages and
 * files from a local FileHost whose properties are set as system properties around the test. Codes
 * and GitHub links are therefore answered by that host, as the recorded requests show. resolve is
 * called directly with the application context, with no UI involved.
 */
package io.github.teltaro.velotv.netxxus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Build;
import app.dialog.action.NetxxusResolver;
import filehost.FileHost;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

/** How a code or a link becomes a file to download, or the reason there is none. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es-w960dp-h540dp-land-television-mdpi")
public class NetxxusResolverTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private FileHost host;

    @Before
    public void setUp() throws Exception {
        host = FileHost.start();
        host.properties().forEach(System::setProperty);
    }

    @After
    public void tearDown() {
        host.properties().keySet().forEach(System::clearProperty);
        host.close();
    }

    private NetxxusResolver.Result resolve(String input) {
        return NetxxusResolver.resolve(context, input);
    }

    @Test
    public void inputIsACodeOrALink() {
        // Three digits count as a code and two do not. Links pass with or without a scheme and
        // with surrounding spaces, while a bare word is rejected. resolve turns the too-short code
        // into ERROR.
        assertTrue(NetxxusResolver.looksValid("123"));
        assertTrue(NetxxusResolver.looksValid(" https://example.org/x "));
        assertTrue(NetxxusResolver.looksValid("example.org/app.apk"));
        assertFalse(NetxxusResolver.looksValid("12"));
        assertFalse(NetxxusResolver.looksValid("netflix"));
        assertEquals(NetxxusResolver.ERROR, resolve("12").type);
    }

    @Test
    public void pagesAreFollowedToTheFile() {
        // The file is 5000 zero bytes, which the size asserted below must match.
        host.put("app.apk", new byte[5000]);
        host.put("one.html", "<html><head><meta http-equiv=\"refresh\" content=\"0; url=/files/two.html\"></head></html>");
        host.put("two.html", "<script>window.location.href='/files/three.html';</script>");
        // The chain runs through a meta refresh, then a script redirect, then a page of links. On
        // that page only the .apk link counts, not the privacy page and not the zip labelled as a
        // download.
        host.put("three.html", "<a href=\"/files/privacy.html\">Privacy</a> <a href=\"/files/app.apk\">Get it</a>"
                + " <a href=\"/files/other.zip\">Descargar</a>");
        NetxxusResolver.Result r = resolve(host.url("files/one.html"));
        assertEquals(r.message, NetxxusResolver.FILE, r.type);
        assertEquals(host.url("files/app.apk"), r.url);
        assertEquals("app.apk", r.name);
        assertEquals(5000, r.size);
        assertEquals("application/vnd.android.package-archive", r.mime);
        // The referer is the page on which the APK link was found, not the first page of the
        // chain.
        assertEquals(host.url("files/three.html"), r.referer);
    }

    @Test
    public void codesGoThroughTheShortLinkService() {
        host.put("app.apk", new byte[5000]);
        // The code maps to the file on the host; 4444 is not mapped, so it must come back
        // NOT_FOUND with its message.
        host.code("3209960", "app.apk");
        NetxxusResolver.Result r = resolve("3209960");
        assertEquals(host.url("files/app.apk"), r.url);
        r = resolve("4444");
        assertEquals(NetxxusResolver.NOT_FOUND, r.type);
        assertTrue(r.message, r.message.startsWith("El código no existe"));
    }

    @Test
    public void githubReleasePicksUniversalThenAbiThenFirstApk() {
        byte[] apk = new byte[3000];
        host.put("o/uni/a-mips.apk", apk);
        host.put("o/uni/b-universal.apk", apk);
        host.put("o/uni/c-notes.txt", apk);
        host.put("o/abi/a-mips.apk", apk);
        host.put("o/abi/b-" + Build.SUPPORTED_ABIS[0] + ".apk", apk);
        host.put("o/any/a-mips.apk", apk);
        host.put("o/any/b-sparc.apk", apk);
        // In uni the universal APK wins over the mips one and the text file is ignored. In abi the
        // build's first supported ABI wins over mips. In any, with no match, the first APK is
        // taken.
        assertEquals(host.url("files/o/uni/b-universal.apk"), resolve("https://github.com/o/uni").url);
        assertEquals(host.url("files/o/abi/b-" + Build.SUPPORTED_ABIS[0] + ".apk"), resolve("github.com/o/abi/releases").url);
        NetxxusResolver.Result r = resolve("https://github.com/o/any/releases/tag/v2");
        assertEquals(host.url("files/o/any/a-mips.apk"), r.url);
        // Release downloads carry the GitHub site as their referer.
        assertEquals("https://github.com/", r.referer);
        // A /releases/tag/v2 link asks for that tag rather than for the latest release.
        assertTrue(host.requests.contains("repos/o/any/releases/tags/v2"));
        // A 32-bit x86 TV takes the x86 APK, not the x86_64 one listed first.
        ShadowBuild.setSupportedAbis(new String[] {"x86"});
        // x86_64 contains the text x86, so a plain substring test would pick a-x86_64; expecting
        // b-x86 requires the ABI to match as a whole.
        host.put("o/x86/a-x86_64.apk", apk);
        host.put("o/x86/b-x86.apk", apk);
        assertEquals(host.url("files/o/x86/b-x86.apk"), resolve("github.com/o/x86/releases").url);
    }

    @Test
    public void noFileIsExplained() {
        host.put("empty.html", "<html><body><a href=\"/files/login.apk\">Login</a> nothing else</body></html>");
        host.put("wall.html", "<html><title>Just a moment...</title></html>");
        // A missing file gives the 404 message, a page whose only APK link is labelled Login
        // yields no file, and a page titled like a challenge wall gets a captcha hint.
        NetxxusResolver.Result r = resolve(host.url("files/gone.apk"));
        assertEquals(NetxxusResolver.NOT_FOUND, r.type);
        assertEquals("El link ya no existe (HTTP 404).", r.message);
        r = resolve(host.url("files/empty.html"));
        assertEquals(NetxxusResolver.NOT_FOUND, r.type);
        assertTrue(r.message, r.message.startsWith("No se encontró un APK"));
        assertTrue(resolve(host.url("files/wall.html")).message.contains("captcha"));
        // With the host set to answer 403, the same URL becomes BLOCKED. A mega.nz file link is
        // BLOCKED too, and a 500 answer counts as NOT_FOUND.
        host.failNext(0, 1, 403);
        r = resolve(host.url("files/gone.apk"));
        assertEquals(NetxxusResolver.BLOCKED, r.type);
        assertEquals(NetxxusResolver.BLOCKED, resolve("https://mega.nz/file/abc").type);
        host.failNext(0, 1, 500);
        assertEquals(NetxxusResolver.NOT_FOUND, resolve(host.url("files/gone.apk")).type);
    }
}
