// Run by exec-maven-plugin: java tools/AndroidResources.java key=value ... (see pom.xml, README.md)
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Prepares Android library archives (AARs) and app resources for Robolectric tests. It unpacks
 * each AAR, copies its classes onto the main or test class output, merges the library manifests
 * into the app's, runs aapt to build a resources APK and R sources, writes one R class per library
 * package, and names the merged manifest and APK in test_config.properties. The order is fixed:
 * aapt reads the merged manifest, and libraryRClasses reads the R.txt that aapt writes. Nothing
 * runs when inputs.stamp matches and no app resource is newer than the APK.
 */
public class AndroidResources {
    static final String NS = "http://schemas.android.com/apk/res/android", TOOLS = "http://schemas.android.com/tools";

    public static void main(String[] args) throws Exception {
        Map<String, String> o = new TreeMap<>();
        // Each argument splits at its first '=', so src=a=b gives key src and value a=b. An
        // argument without '=' makes substring throw, and a repeated key keeps its last value.
        for (String a : args) o.put(a.substring(0, a.indexOf('=')), a.substring(a.indexOf('=') + 1));
        Path target = Paths.get(o.get("target")).toAbsolutePath(), work = target.resolve("aar");
        Path manifest = Paths.get(o.get("manifest")), res = Paths.get(o.get("res")), assets = Paths.get(o.get("assets"));
        Path gen = target.resolve("generated-sources/r"), apk = target.resolve("resources.ap_");
        Path merged = work.resolve("AndroidManifest.xml");   // aapt insists on this file name
        Path cfg = target.resolve("test-classes/com/android/tools/test_config.properties");
        List<Path> mainAars = aars(o.get("mainAars")), testAars = aars(o.get("testAars"));
        // An AAR on both lists counts as main only, so it is unpacked once and its classes go to
        // target/classes alone.
        testAars.removeAll(mainAars);

        String stamp = mainAars + "\n" + testAars + "\n" + o;   // up to date: same inputs, no newer app resource
        Path stampFile = work.resolve("inputs.stamp");
        // newest gives 0 for roots that do not exist. The strict comparison reruns the work when a
        // resource has the same modification time as the APK.
        if (Files.exists(stampFile) && Files.readString(stampFile).equals(stamp) && Files.exists(cfg) && Files.exists(apk)
                && newest(res, manifest, assets) < Files.getLastModifiedTime(apk).toMillis()) {
            System.out.println("[aar] resources up to date");
            return;
        }
        Map<Path, Path> dirs = new HashMap<>();               // 1. explode every AAR
        for (Path aar : Stream.concat(mainAars.stream(), testAars.stream()).collect(Collectors.toList())) {
            Path dir = work.resolve("exploded/" + aar.getFileName().toString().replace(".aar", ""));
            while (dirs.containsValue(dir)) dir = Paths.get(dir + "_");
            deleteTree(dir);
            unzip(aar, dir, n -> true);
            dirs.put(aar, dir);
        }
        for (Path aar : mainAars) jars(dirs.get(aar), target.resolve("classes"));   // 2. classes onto the class paths
        for (Path aar : testAars) jars(dirs.get(aar), target.resolve("test-classes"));
        // Only main AARs join the manifest merge and aapt; test-only AARs contribute their classes
        // and nothing else.
        List<Path> libs = mainAars.stream().map(dirs::get).collect(Collectors.toList());

        String appPackage = parse(manifest).getDocumentElement().getAttribute("package");
        // Without extraPackages the set holds only the empty string, which is removed below along
        // with the app's own package.
        Set<String> extra = new LinkedHashSet<>(Arrays.asList(o.getOrDefault("extraPackages", "").split(":")));
        Map<String, List<Path>> libR = new TreeMap<>();      // library package -> its R.txt files (an empty one: no R)
        for (Path d : libs) {
            Path rTxt = d.resolve("R.txt");
            String pkg = parse(d.resolve("AndroidManifest.xml")).getDocumentElement().getAttribute("package");
            // A library with a missing or empty R.txt, or with the app's own package, gets no R of
            // its own. AARs that share one package share one list, and so one R class.
            if (Files.exists(rTxt) && Files.size(rTxt) > 0 && !pkg.equals(appPackage)) libR.computeIfAbsent(pkg, k -> new ArrayList<>()).add(rTxt);
        }
        extra.remove(appPackage);
        extra.remove("");
        mergeManifests(manifest, libs, merged, appPackage);  // 3.

        String framework = o.getOrDefault("framework", "/usr/share/android-framework-res/framework-res.apk");
        // --auto-add-overlay lets a later -S folder add resources the earlier ones lack, and
        // --output-text-symbols writes R.txt into work for libraryRClasses.
        List<String> cmd = new ArrayList<>(List.of(o.getOrDefault("aapt", "aapt"), "package", "-f", "-m", "--auto-add-overlay",
                "-M", merged.toString(), "-I", framework, "-J", gen.toString(), "-F", apk.toString(),
                "--output-text-symbols", work.toString(), "-S", res.toAbsolutePath().toString()));   // 4. app res first: it wins
        for (Path d : libs) if (Files.isDirectory(d.resolve("res"))) cmd.addAll(List.of("-S", d.resolve("res").toString()));
        for (Path d : Stream.concat(Stream.of(assets.toAbsolutePath()), libs.stream().map(l -> l.resolve("assets"))).collect(Collectors.toList()))
            if (Files.isDirectory(d)) cmd.addAll(List.of("-A", d.toString()));
        if (!extra.isEmpty()) cmd.addAll(List.of("--extra-packages", String.join(":", extra)));
        // This is checked before gen and the APK are deleted, so a missing framework file leaves
        // them as the last run made them.
        if (!Files.exists(Paths.get(framework))) fail("missing " + framework + ": apt-get install -y aapt android-framework-res");
        deleteTree(gen);
        Files.createDirectories(gen);
        // The APK is deleted before aapt runs, so any failure from here on leaves no APK and the
        // up-to-date check cannot pass next time.
        Files.deleteIfExists(apk);
        System.out.println("[aar] aapt: " + libs.size() + " AARs, R for " + appPackage + " + " + extra.size() + " extra packages");
        // Initialised because the compiler cannot see that fail exits; if start throws, the
        // process ends before p is read.
        Process p = null;
        try { p = new ProcessBuilder(cmd).redirectErrorStream(true).start(); }
        catch (IOException e) { fail(e.getMessage() + ": apt-get install -y aapt android-framework-res"); }
        // Reading the output to its end before waitFor keeps aapt from stalling on a full pipe.
        String out = new String(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0) fail(out + "\naapt failed: " + String.join(" ", cmd));
        libraryRClasses(work.resolve("R.txt"), libR, gen);    // 4b. each library's R: its own symbols, aapt's ids

        Properties props = new Properties();                  // 5. where Robolectric finds manifest + resources APK
        props.setProperty("android_merged_manifest", merged.toString());
        props.setProperty("android_resource_apk", apk.toString());
        props.setProperty("android_custom_package", appPackage);
        Files.createDirectories(cfg.getParent());
        try (Writer w = Files.newBufferedWriter(cfg)) { props.store(w, null); }
        Files.writeString(stampFile, stamp);
    }

    // A library R holds only the symbols of its own R.txt, with the ids (and styleable indexes) that aapt gave the app.
    static void libraryRClasses(Path appRTxt, Map<String, List<Path>> libR, Path gen) throws IOException {
        // R.txt lines read type, class, name, value: int drawable icon 0x7f020000 maps under the
        // key "drawable icon". The limit of 4 keeps a styleable array value such as { 0x7f010000,
        // 0x7f010001 } whole in the fourth field, and shorter lines are skipped.
        Map<String, String> app = new HashMap<>();            // "type name" -> whole R.txt line
        for (String l : Files.readAllLines(appRTxt)) {
            String[] f = l.split(" ", 4);
            if (f.length == 4) app.put(f[1] + " " + f[2], l);
        }
        for (Map.Entry<String, List<Path>> e : libR.entrySet()) {
            // Sorted collections fix the output order, and a symbol that two AARs of one package
            // both list is written once.
            Map<String, Set<String>> types = new TreeMap<>();
            for (Path rTxt : e.getValue()) for (String l : Files.readAllLines(rTxt)) {
                String[] f = l.split(" ", 4);
                // A library symbol is kept only if the app's table has it, and it is written from
                // the app's line, so the library R and the app R agree on each id. Symbols missing
                // from the app's table are left out.
                if (f.length == 4 && app.containsKey(f[1] + " " + f[2])) types.computeIfAbsent(f[1], k -> new TreeSet<>()).add(app.get(f[1] + " " + f[2]));
            }
            StringBuilder b = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, Set<String>> t : types.entrySet()) {
                b.append("  public static final class ").append(t.getKey()).append(" {\n");
                for (String l : t.getValue()) {
                    String[] f = l.split(" ", 4);
                    // The R.txt value of an int[] is only its brace list, hence the added new
                    // int[] in front of it.
                    b.append("    public static final ").append(f[0]).append(' ').append(f[2]).append(" = ")
                            .append(f[0].equals("int[]") ? "new int[] " + f[3] : f[3]).append(";\n");
                }
                b.append("  }\n");
            }
            Path out = gen.resolve(e.getKey().replace('.', '/') + "/R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, b.append("}\n").toString());
        }
    }

    /**
     * Exits with status 1, so code after a call to fail never runs.
     */
    static void fail(String msg) { System.err.println("[aar] " + msg); System.exit(1); }

    static List<Path> aars(String listFile) throws IOException {   // dependency:build-classpath output
        // The file holds one class path joined by the platform separator; trim drops the trailing
        // newline before splitting.
        return Arrays.stream(Files.readString(Paths.get(listFile)).trim().split(File.pathSeparator))
                .filter(s -> s.endsWith(".aar")).map(Paths::get).collect(Collectors.toList());
    }

    static long newest(Path... roots) throws IOException {
        long t = 0;
        // Files.walk includes folders and the root itself, so their times count too. When no root
        // exists the result is 0.
        for (Path r : roots) if (Files.exists(r)) try (Stream<Path> s = Files.walk(r)) {
            t = Math.max(t, s.mapToLong(f -> f.toFile().lastModified()).max().orElse(0));
        }
        return t;
    }

    interface Filter { boolean accept(String name); }

    static void unzip(Path zip, Path dest, Filter filter) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path f = dest.resolve(e.getName()).normalize();
                // Folder entries are skipped because createDirectories makes each file's parents.
                // An entry that resolves outside dest, such as ../x, is skipped as well, and
                // existing files are overwritten.
                if (e.isDirectory() || !filter.accept(e.getName()) || !f.startsWith(dest)) continue;
                Files.createDirectories(f.getParent());
                Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void jars(Path aarDir, Path dest) throws IOException {   // classes.jar + libs/*.jar, .class files only
        List<Path> jars = new ArrayList<>(List.of(aarDir.resolve("classes.jar")));
        if (Files.isDirectory(aarDir.resolve("libs"))) try (Stream<Path> s = Files.list(aarDir.resolve("libs"))) {
            s.filter(f -> f.toString().endsWith(".jar")).forEach(jars::add);
        }
        // Only .class entries are copied, leaving out META-INF and module-info. A class found in
        // several jars ends up as the copy from the last one.
        for (Path jar : jars) if (Files.exists(jar))
            unzip(jar, dest, n -> n.endsWith(".class") && !n.startsWith("META-INF/") && !n.endsWith("module-info.class"));
    }

    static Document parse(Path f) throws Exception {
        DocumentBuilderFactory f1 = DocumentBuilderFactory.newInstance();
        f1.setNamespaceAware(true);
        return f1.newDocumentBuilder().parse(f.toFile());
    }

    static List<Element> kids(Node e) {
        List<Element> l = new ArrayList<>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) l.add((Element) n);
        return l;
    }

    // Simple merge: the app wins; adds library permissions, <application> attributes and components it lacks.
    // Resolves ".Name" against the library package, ${applicationId}; drops tools:* (no tools:node rules).
    static void mergeManifests(Path app, List<Path> libs, Path out, String appPackage) throws Exception {
        Document d = parse(app);
        Element root = d.getDocumentElement(), appEl = (Element) root.getElementsByTagName("application").item(0);
        Set<String> seen = new HashSet<>();
        // Keys join the tag and the qualified name, such as activity|com.app.Main, so a library
        // component matches the app's however either one writes its name. Elements without a name
        // all share the key tag|.
        for (Element e : kids(root)) seen.add(e.getTagName() + "|" + qualify(e, appPackage));
        for (Element e : kids(appEl)) seen.add(e.getTagName() + "|" + qualify(e, appPackage));
        for (Path lib : libs) {
            Element lroot = parse(lib.resolve("AndroidManifest.xml")).getDocumentElement();
            String pkg = lroot.getAttribute("package");
            for (Element e : kids(lroot)) {
                // Permissions and features go before <application>, each only on its first
                // appearance. Other top-level library elements, such as uses-sdk, are not copied.
                if (e.getTagName().matches("uses-permission|permission|uses-feature") && seen.add(e.getTagName() + "|" + qualify(e, pkg)))
                    root.insertBefore(fix(d.importNode(e, true), pkg, appPackage), appEl);
                if (!e.getTagName().equals("application")) continue;
                NamedNodeMap attrs = e.getAttributes();
                for (int i = 0; i < attrs.getLength(); i++) {
                    Attr a = (Attr) attrs.item(i);
                    // Only android: attributes that the app's <application> lacks are copied, so
                    // when several libraries set the same attribute, the first one wins.
                    if (NS.equals(a.getNamespaceURI()) && !appEl.hasAttributeNS(NS, a.getLocalName()))
                        appEl.setAttributeNS(NS, "android:" + a.getLocalName(), a.getValue());
                }
                for (Element c : kids(e)) {
                    if (seen.add(c.getTagName() + "|" + qualify(c, pkg))) {
                        appEl.appendChild(fix(d.importNode(c, true), pkg, appPackage));
                        continue;
                    }
                    // a component several libraries declare (Firebase's ComponentDiscoveryService):
                    // the one kept gets each library's meta-data
                    for (Element have : kids(appEl)) if (have.getTagName().equals(c.getTagName()) && qualify(have, appPackage).equals(qualify(c, pkg)))
                        for (Element m : kids(c)) if (m.getTagName().equals("meta-data") && !hasMeta(have, m.getAttributeNS(NS, "name")))
                            have.appendChild(fix(d.importNode(m, true), pkg, appPackage));
                }
            }
        }
        Files.createDirectories(out.getParent());
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(d), new StreamResult(out.toFile()));
    }

    static boolean hasMeta(Element e, String name) {
        for (Element m : kids(e)) if (m.getTagName().equals("meta-data") && m.getAttributeNS(NS, "name").equals(name)) return true;
        return false;
    }

    static String qualify(Element e, String pkg) {
        String n = e.getAttributeNS(NS, "name");
        // Only component names are qualified. With pkg com.lib, both .Foo and Foo give
        // com.lib.Foo, while a.b.Foo stays as it is; empty names stay empty.
        if (!e.getTagName().matches("activity|activity-alias|service|receiver|provider") || n.isEmpty()) return n;
        return n.startsWith(".") ? pkg + n : n.contains(".") ? n : pkg + "." + n;
    }

    static Node fix(Node n, String pkg, String appPackage) {
        Element e = (Element) n;
        NamedNodeMap attrs = e.getAttributes();
        // The attributes are walked from the end because removing a tools: attribute shifts the
        // indexes of the ones after it in the live map.
        for (int i = attrs.getLength() - 1; i >= 0; i--) {
            Attr a = (Attr) attrs.item(i);
            if (TOOLS.equals(a.getNamespaceURI())) e.removeAttributeNode(a);
            else a.setValue(a.getValue().replace("${applicationId}", appPackage));
        }
        // qualify leaves names other than component names unchanged, so this rewrites only
        // component names; the recursion then fixes nested elements.
        if (e.hasAttributeNS(NS, "name")) e.setAttributeNS(NS, "android:name", qualify(e, pkg));
        for (Element c : kids(e)) fix(c, pkg, appPackage);
        return e;
    }

    static void deleteTree(Path p) throws IOException {
        if (Files.exists(p)) try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts a/b before a, so each folder is already empty when it is deleted.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
