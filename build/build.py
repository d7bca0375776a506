#!/usr/bin/env python3
"""The Android steps of the Maven build (called by pom.xml through exec-maven-plugin).

  resources   unpack the AARs, run Debian's aapt on src/main/res and the AARs' res (R for the app's three R packages,
              one R per AAR from its R.txt, the resource APK), and write Robolectric's test_config.properties
  compile     javac stubs/, kotlinc (with the kotlin-android-extensions plugin) on the files listed in
              build/sources.txt, then javac on the listed Java files; everything lands in target/classes
  test-aars   unpack the classes of the test-only AARs (Robolectric's androidx.test) into target/test-classes
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, 'target')
APP_PACKAGE = 'com.dalritro.pipi.wallpaper'
# packages whose R the app's code reads, all with the app's ids
EXTRA_R = ['com.wallpaper.tactile', 'com.dalritro.pipi.wallpaper.textlock', 'com.yao.guang',
           'com.yao.guang.adsource.baidusource', 'com.qq.e', 'dev.utils']
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def run(cmd, **kw):
    r = subprocess.run(cmd, **kw)
    if r.returncode:
        sys.exit('failed: ' + ' '.join(cmd[:3]) + ' ...')


def aar_name(path):
    return os.path.basename(path)[:-4]


def unpack_aars(folder, out_res, out_jars):
    """Each AAR: classes.jar and libs/*.jar to out_jars, res/ to out_res/<name>, its package and R.txt."""
    libs = []
    for f in sorted(os.listdir(folder)):
        if not f.endswith('.aar'):
            continue
        name = f[:-4]
        with zipfile.ZipFile(os.path.join(folder, f)) as z:
            names = z.namelist()
            manifest = z.read('AndroidManifest.xml').decode('utf-8', 'replace')
            pkg = re.search(r'package="([^"]+)"', manifest).group(1)
            jars = []
            for n in names:
                if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar')):
                    dest = os.path.join(out_jars, name + ('' if n == 'classes.jar' else '-' + os.path.basename(n)[:-4]) + '.jar')
                    os.makedirs(out_jars, exist_ok=True)
                    if not os.path.exists(dest) or os.path.getsize(dest) != z.getinfo(n).file_size:
                        with open(dest, 'wb') as o:
                            o.write(z.read(n))
                    jars.append(dest)
            res = None
            if out_res and any(n.startswith('res/') and not n.endswith('/') for n in names):
                res = os.path.join(out_res, name)
                shutil.rmtree(res, ignore_errors=True)
                for n in names:
                    if n.startswith('res/') and not n.endswith('/'):
                        dest = os.path.join(res, n[4:])
                        os.makedirs(os.path.dirname(dest), exist_ok=True)
                        data = z.read(n)
                        if n.endswith('.xml'):
                            data = fix_aapt1(data.decode('utf-8')).encode('utf-8')
                        with open(dest, 'wb') as o:
                            o.write(data)
            rtxt = z.read('R.txt').decode('utf-8') if 'R.txt' in names else ''
        libs.append({'name': name, 'package': pkg, 'jars': jars, 'res': res, 'rtxt': rtxt})
    return libs


def fix_aapt1(text):
    """Textual fixes so that Debian's aapt (v1, API 29 framework) reads the AARs' resources."""
    text = re.sub(r'<item\s+name="([^"]+)"\s+type="id"\s*/>', r'<item name="\1" type="id"/>', text)
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item name="\1" type="id"/>', text)
    # android: attrs inside declare-styleable must not redefine a format
    text = re.sub(r'(<attr\s+name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
    text = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r'<attr \1', text)
    text = text.replace('"@id/', '"@+id/')
    return text


def parse_rtxt(text):
    out = []
    for line in text.splitlines():
        parts = line.split(' ', 3)
        if len(parts) == 4:
            out.append(parts)  # type, class, name, value
    return out


def write_r(package, rows, app_values, dest_root, final):
    """R.java for package with the app's values for each symbol the rows name."""
    classes = {}
    for typ, cls, name, _ in rows:
        key = (cls, name)
        if key not in app_values:
            continue
        classes.setdefault(cls, []).append((typ, name, app_values[key][1]))
    d = os.path.join(dest_root, *package.split('.'))
    os.makedirs(d, exist_ok=True)
    mod = 'public static final ' if final else 'public static '
    with open(os.path.join(d, 'R.java'), 'w') as o:
        o.write('package %s;\n\npublic final class R {\n' % package)
        for cls in sorted(classes):
            o.write('  public static final class %s {\n' % cls)
            for typ, name, value in classes[cls]:
                o.write('    %s%s %s = %s;\n' % (mod, typ, name, value))
            o.write('  }\n')
        o.write('}\n')


def resources():
    aar_res = os.path.join(T, 'aar-res')
    libs = unpack_aars(os.path.join(T, 'aars'), aar_res, os.path.join(T, 'aar-jars'))
    gen = os.path.join(T, 'generated', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    symbols = os.path.join(T, 'generated', 'symbols')
    os.makedirs(symbols, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(ROOT, 'src/main/AndroidManifest.xml'), '-I', FRAMEWORK,
           '-S', os.path.join(ROOT, 'src/main/res')]
    for lib in libs:
        if lib['res']:
            cmd += ['-S', lib['res']]
    assets = os.path.join(ROOT, 'src/main/assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['-J', gen, '--output-text-symbols', symbols, '--extra-packages', ':'.join(EXTRA_R),
            '-F', os.path.join(T, 'resources.ap_')]
    run(cmd)
    app_rows = parse_rtxt(open(os.path.join(symbols, 'R.txt')).read())
    app_values = {(cls, name): (typ, value) for typ, cls, name, value in app_rows}
    done = {APP_PACKAGE} | set(EXTRA_R)
    for lib in libs:
        if lib['package'] in done or not lib['rtxt']:
            continue
        done.add(lib['package'])
        write_r(lib['package'], parse_rtxt(lib['rtxt']), app_values, gen, False)
    # Robolectric reads the manifest and resources that aapt used
    cfg = os.path.join(T, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, 'test_config.properties'), 'w') as o:
        o.write('android_merged_manifest=%s\n' % os.path.join(ROOT, 'src/main/AndroidManifest.xml'))
        o.write('android_resource_apk=%s\n' % os.path.join(T, 'resources.ap_'))
        o.write('android_custom_package=%s\n' % APP_PACKAGE)


def listed_sources():
    out = []
    for line in open(os.path.join(ROOT, 'build', 'sources.txt')):
        line = line.split('#', 1)[0].strip()
        if line:
            out.append(os.path.join(ROOT, line))
    return out


def tree(folder, ext):
    out = []
    for d, _, files in os.walk(folder):
        out += [os.path.join(d, f) for f in files if f.endswith(ext)]
    return sorted(out)


def class_path():
    cp = []
    for p in open(os.path.join(T, 'classpath.txt')).read().strip().split(os.pathsep):
        if p.endswith('.aar'):
            name = aar_name(p)
            cp += [os.path.join(T, 'aar-jars', j) for j in sorted(os.listdir(os.path.join(T, 'aar-jars')))
                   if j == name + '.jar' or j.startswith(name + '-')]
        elif p:
            cp.append(p)
    return cp


def kotlin_android_all(cp):
    """kotlinc gets android-all as the SDK's android.jar shows it (build/StripHiddenFields.java says how)."""
    out = []
    for p in cp:
        if 'android-all' in os.path.basename(p):
            copy = os.path.join(T, 'kotlinc-android-all.jar')
            tool = os.path.join(ROOT, 'build', 'StripHiddenFields.java')
            if not os.path.exists(copy) or os.path.getmtime(copy) < max(os.path.getmtime(p), os.path.getmtime(tool)):
                asm = tree(os.path.join(T, 'kotlinc'), '.jar')
                tools = os.path.join(T, 'build-tools')
                tools += '-%d' % os.getpid()
                tmp = '%s.%d.tmp' % (copy, os.getpid())
                run(['javac', '-nowarn', '-d', tools, '-cp', os.pathsep.join(asm), tool])
                run(['java', '-cp', os.pathsep.join(asm + [tools]), 'StripHiddenFields', p, tmp])
                shutil.rmtree(tools, ignore_errors=True)
                os.replace(tmp, copy)
            out.append(copy)
        else:
            out.append(p)
    return out


def argfile(name, args):
    path = os.path.join(T, name)
    with open(path, 'w') as o:
        for a in args:
            o.write('"%s"\n' % a.replace('\\', '\\\\').replace('"', '\\"'))
    return '@' + path


def javac(out, cp, sources, name):
    os.makedirs(out, exist_ok=True)
    args = ['-d', out, '-cp', os.pathsep.join(cp), '-encoding', 'UTF-8', '-nowarn', '-Xmaxerrs', '100000',
            '-proc:none', '--release', '17'] + sources
    run(['javac', '-J-Xmx3g', argfile(name, args)])


def compile_all():
    cp = class_path()
    res_dir = os.path.join(ROOT, 'src/main/res')
    gen_r = tree(os.path.join(T, 'generated', 'r'), '.java')
    stubs = tree(os.path.join(ROOT, 'stubs'), '.java')
    stubs_out = os.path.join(T, 'stubs-classes')
    shutil.rmtree(stubs_out, ignore_errors=True)
    if stubs:
        javac(stubs_out, cp, stubs, 'javac-stubs.args')
    cp_all = [stubs_out] + cp
    sources = listed_sources()
    kt = [s for s in sources if s.endswith('.kt')]
    java = [s for s in sources if s.endswith('.java')]
    kout = os.path.join(T, 'kotlin-classes')
    shutil.rmtree(kout, ignore_errors=True)
    os.makedirs(kout)
    if kt:
        plugin = tree(os.path.join(T, 'kotlin-plugins'), '.jar')[0]
        args = ['-jvm-target', '17', '-no-stdlib', '-no-reflect', '-nowarn', '-Xsuppress-version-warnings', '-Xnullability-annotations=@android.annotation:ignore',
                '-classpath', os.pathsep.join(kotlin_android_all(cp_all)), '-d', kout,
                '-Xplugin=' + plugin,
                '-P', 'plugin:org.jetbrains.kotlin.android:package=' + APP_PACKAGE,
                '-P', 'plugin:org.jetbrains.kotlin.android:variant=main;' + res_dir] + kt + java + gen_r
        kotlinc = os.pathsep.join(tree(os.path.join(T, 'kotlinc'), '.jar'))
        run(['java', '-Xmx4g', '-Xss8m', '-cp', kotlinc, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler',
             argfile('kotlinc.args', args)])
    jout = os.path.join(T, 'java-classes')
    shutil.rmtree(jout, ignore_errors=True)
    javac(jout, [kout] + cp_all, java + gen_r, 'javac.args')
    classes = os.path.join(T, 'classes')
    for folder in (stubs_out, kout, jout):
        if os.path.isdir(folder):
            shutil.copytree(folder, classes, dirs_exist_ok=True)
    for p in cp:
        if os.path.dirname(p) == os.path.join(T, 'aar-jars'):
            with zipfile.ZipFile(p) as z:
                z.extractall(classes, [n for n in z.namelist() if not n.startswith('META-INF/')])


def test_aars():
    main = set(os.listdir(os.path.join(T, 'aars')))
    folder = os.path.join(T, 'test-aars')
    only = os.path.join(T, 'test-only-aars')
    shutil.rmtree(only, ignore_errors=True)
    os.makedirs(only)
    for f in os.listdir(folder):
        if f.endswith('.aar') and f not in main:
            shutil.copy(os.path.join(folder, f), only)
    for lib in unpack_aars(only, None, os.path.join(T, 'test-aar-jars')):
        for jar in lib['jars']:
            with zipfile.ZipFile(jar) as z:
                z.extractall(os.path.join(T, 'test-classes'), [n for n in z.namelist() if not n.startswith('META-INF/')])


if __name__ == '__main__':
    {'resources': resources, 'compile': compile_all, 'test-aars': test_aars}[sys.argv[1]]()
