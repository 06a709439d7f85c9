// Run by gmavenplus at generate-sources: does for this Maven build what the Android Gradle plugin would.
// 1. Puts each AAR's classes (classes.jar, merged with its libs/*.jar) on the class paths.
// 2. Links src/main/res with the libraries' res/ in one aapt run: R.java and target/resources.ap_.
// 3. Writes com/android/tools/test_config.properties, which Robolectric reads to find them.
// 4. Adds stubs/ and the generated R to the source roots.
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def base = project.basedir
def target = new File(project.build.directory)
def appPackage = 'com.valderio.downloaderinstag'

def unzip = { File zip, File dest ->
    new ZipFile(zip).withCloseable { z ->
        z.entries().each { ZipEntry e ->
            def out = new File(dest, e.name)
            if (e.isDirectory()) { out.mkdirs(); return }
            out.parentFile.mkdirs()
            out.withOutputStream { o -> z.getInputStream(e).withCloseable { i -> o << i } }
        }
    }
}

def mergeJars = { List<File> jars, File dest ->
    def seen = new HashSet<String>()
    new ZipOutputStream(dest.newOutputStream()).withCloseable { out ->
        jars.each { jar ->
            new ZipFile(jar).withCloseable { z ->
                z.entries().each { ZipEntry e ->
                    if (e.isDirectory() || !seen.add(e.name)) return
                    out.putNextEntry(new ZipEntry(e.name))
                    z.getInputStream(e).withCloseable { i -> out << i }
                    out.closeEntry()
                }
            }
        }
    }
}

// aapt1 reads what aapt2 writes only after these rewrites.
def rewriteRes = { File res ->
    def macros = [:]
    res.eachFileRecurse { f ->
        if (!f.name.endsWith('.xml')) return
        (f.text =~ /(?s)<macro name="([^"]+)">(.*?)<\/macro>/).each { m -> macros[m[1]] = m[2].trim() }
    }
    res.listFiles().each { dir ->
        def q = (dir.name =~ /-v(\d+)/)
        if (q.find() && (q.group(1) as int) > 34) { dir.deleteDir(); return }
        dir.eachFile { f ->
            if (!f.name.endsWith('.xml')) return
            def t = f.text
            def s = t
            s = s.replaceAll(/(?s)<macro name="[^"]+">.*?<\/macro>/, '')
            3.times { s = s.replaceAll(/@macro\/([\w.]+)/) { all, name -> macros[name] ?: all } }
            s = s.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
            s = s.replaceAll(/<attr format="[^"]*" (name="android:[^"]+")/, '<attr $1').replaceAll(/(<attr name="android:[^"]+")\s+format="[^"]*"/, '$1')
            s = s.replaceAll(/<dimen name="([^"]+)">([-\d.]+%p?)<\/dimen>/, '<item type="dimen" format="fraction" name="$1">$2</item>')
            if (dir.name.startsWith('layout')) s = s.replaceAll(/"@id\//, '"@+id/')
            if (s != t) f.text = s
        }
    }
}

// 1. AAR classes on the class paths
def aarDir = new File(target, 'aar')
def libraries = []
def handler = new DefaultArtifactHandler('aar')
handler.addedToClasspath = true
handler.extension = 'jar'
project.artifacts.each { a ->
    if (!a.file?.name?.endsWith('.aar')) return
    def dir = new File(aarDir, "${a.groupId}-${a.artifactId}")
    if (!dir.exists()) {
        unzip(a.file, dir)
        def res = new File(dir, 'res')
        if (res.exists()) rewriteRes(res)
    }
    def jars = [new File(dir, 'classes.jar')] + (new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') } ?: [])
    def classes = jars[0]
    if (jars.size() > 1) {
        classes = new File(dir, 'merged-classes.jar')
        if (!classes.exists()) mergeJars(jars, classes)
    }
    if (!classes.exists()) { classes = new File(dir, 'empty.jar'); if (!classes.exists()) mergeJars([], classes) }
    a.file = classes
    a.artifactHandler = handler
    libraries << dir
}

// 2. Resources: one aapt run
def gen = new File(target, 'generated-sources/aapt')
gen.mkdirs()
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', "$base/src/main/AndroidManifest.xml",
           '-I', "$target/aapt-framework.jar", '-J', gen.path, '-F', "$target/resources.ap_",
           '--custom-package', appPackage, '-S', "$base/src/main/res"]
def libPackages = new TreeSet<String>()
libraries.each { dir ->
    if (new File(dir, 'res').list()?.length) cmd += ['-S', new File(dir, 'res').path]
    def manifest = new File(dir, 'AndroidManifest.xml')
    if (manifest.exists()) {
        def m = manifest.text =~ /package="([^"]+)"/
        if (m.find() && m.group(1) != appPackage) libPackages << m.group(1)
    }
}
def proc = cmd.execute()
def err = new StringBuffer()
proc.consumeProcessOutput(new StringBuffer(), err)
if (proc.waitFor() != 0) throw new RuntimeException("aapt failed:\n$err")

// The app's R, with inner classes open to the libraries' small R classes that extend them.
def rFile = new File(gen, appPackage.replace('.', '/') + '/R.java')
rFile.text = rFile.text.replace('public static final class', 'public static class')
def kinds = (rFile.text =~ /public static class (\w+)/).collect { it[1] }
libPackages.each { pkg ->
    def f = new File(gen, pkg.replace('.', '/') + '/R.java')
    f.parentFile.mkdirs()
    f.text = "package $pkg;\npublic final class R {\n" +
            kinds.collect { "    public static final class $it extends ${appPackage}.R.$it {}\n" }.join('') + "}\n"
}

// 3. Robolectric's test config
def config = new File(target, 'test-classes/com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = "android_merged_manifest=$base/src/main/AndroidManifest.xml\n" +
        "android_resource_apk=$target/resources.ap_\n" +
        "android_custom_package=$appPackage\n"

// 4. Source roots: stubs/ and the generated R beside src/main/java.
if (new File(base, 'stubs').exists()) project.compileSourceRoots.add(new File(base, 'stubs').path)
project.compileSourceRoots.add(gen.path)
