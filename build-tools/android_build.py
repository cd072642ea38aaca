#!/usr/bin/env python3
"""Android part of the Maven build (generate-sources): unpacks the AARs that Maven copied to target/aars, compiles the
resources with Debian's aapt (the ids of the committed R classes are pinned through a generated public.xml), writes the
libraries' R classes and Robolectric's test_config.properties.
Usage: python3 build-tools/android_build.py <framework-res.apk>"""
import hashlib, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, 'target')
MANIFEST = os.environ.get('APP_MANIFEST', os.path.join(ROOT, 'src/main/AndroidManifest.xml'))
APP_RES = os.environ.get('APP_RES', os.path.join(ROOT, 'src/main/res'))
COMMITTED_R = ['src/main/java/com/king/vipgameonline/R.java', 'src/main/java/androidx/cardview/R.java',
               'src/main/java/com/ralvanix/apicall/R.java']
COMMITTED_PKGS = {'com.king.vipgameonline', 'androidx.cardview', 'com.ralvanix.apicall'}
FRAMEWORK = sys.argv[1]


def unpack_classes(aar_dir, classes_dir):
    aars = sorted(f for f in os.listdir(aar_dir) if f.endswith('.aar')) if os.path.isdir(aar_dir) else []
    stamp = os.path.join(classes_dir, '.aars-' + hashlib.sha1('\n'.join(aars).encode()).hexdigest())
    if os.path.exists(stamp):
        return aars
    os.makedirs(classes_dir, exist_ok=True)
    for aar in aars:
        with zipfile.ZipFile(os.path.join(aar_dir, aar)) as z:
            for name in z.namelist():
                if name == 'classes.jar' or (name.startswith('libs/') and name.endswith('.jar')):
                    extract_jar(z.open(name), classes_dir)
    open(stamp, 'w').close()
    return aars


def extract_jar(stream, out):
    import io
    with zipfile.ZipFile(io.BytesIO(stream.read())) as jar:
        for name in jar.namelist():
            if name.endswith('/') or re.match(r'META-INF/(MANIFEST\.MF|.*\.(SF|RSA|DSA))$', name):
                continue
            path = os.path.join(out, name)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, 'wb') as f:
                f.write(jar.read(name))


def rewrite_values(text):
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen\s+name="([^"]+)"\s*>([^<]*%)</dimen>',
                  r'<item name="\1" type="dimen" format="fraction">\2</item>', text)

    def styleable(m):
        return re.sub(r'<attr\s+format="[^"]*"\s+(name="android:)', r'<attr \1',
                      re.sub(r'(<attr\s+name="android:[^"]+")\s+format="[^"]*"', r'\1', m.group(0)))
    return re.sub(r'<declare-styleable.*?</declare-styleable>', styleable, text, flags=re.S)


def extract_res(aars, aar_dir, res_root):
    """Each AAR's res/ (rewritten where aapt rejects it) -> res_root/<aar>; returns [(res dir, package)]"""
    shutil.rmtree(res_root, ignore_errors=True)
    out = []
    for aar in aars:
        with zipfile.ZipFile(os.path.join(aar_dir, aar)) as z:
            pkg = re.search(r'package="([^"]+)"', z.read('AndroidManifest.xml').decode('utf-8')).group(1)
            names = [n for n in z.namelist() if n.startswith('res/') and not n.endswith('/')]
            if not names:
                out.append((None, pkg))
                continue
            dest = os.path.join(res_root, aar[:-4])
            for n in names:
                folder = n.split('/')[1]
                v = re.search(r'-v(\d+)$', folder)
                if v and int(v.group(1)) >= 30:
                    continue
                data = z.read(n)
                if folder.startswith('values') and n.endswith('.xml'):
                    data = rewrite_values(data.decode('utf-8')).encode('utf-8')
                path = os.path.join(dest, n[4:])
                os.makedirs(os.path.dirname(path), exist_ok=True)
                with open(path, 'wb') as f:
                    f.write(data)
            out.append((dest, pkg))
    return out


def committed_ids():
    """{(type, R name): id} of the three committed R classes"""
    ids = {}
    for rel in COMMITTED_R:
        src = open(os.path.join(ROOT, rel), encoding='utf-8').read()
        for cls in re.finditer(r'public static final class (\w+) \{(.*?)\n    \}', src, re.S):
            if cls.group(1) == 'styleable':
                continue
            for m in re.finditer(r'public static final int (\w+) = (\d+);', cls.group(2)):
                ids[(cls.group(1), m.group(1))] = int(m.group(2))
    return ids


def all_id_names(res_dirs, pinned):
    names = {n for (t, n) in pinned if t == 'id'}
    for d in res_dirs:
        for base, _, files in os.walk(d):
            for f in files:
                if f.endswith('.xml'):
                    names.update(re.findall(r'@\+?id/([\w.]+)', open(os.path.join(base, f), encoding='utf-8').read()))
    return names


def aapt(res_dirs, apk, extra=(), gen=None):
    cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '-M', MANIFEST, '-I', FRAMEWORK, '-F', apk]
    for d in res_dirs:
        cmd += ['-S', d]
    if gen:
        cmd += ['-m', '-J', gen, '--output-text-symbols', gen]
    cmd += list(extra)
    subprocess.run(cmd, check=True)


def main():
    classes = os.path.join(T, 'classes')
    main_aars = unpack_classes(os.path.join(T, 'aars/main'), classes)
    test_dir = os.path.join(T, 'aars/test')
    if os.path.isdir(test_dir):
        for f in os.listdir(test_dir):
            if f in main_aars:
                os.remove(os.path.join(test_dir, f))
        unpack_classes(test_dir, os.path.join(T, 'test-classes'))

    libs = extract_res(main_aars, os.path.join(T, 'aars/main'), os.path.join(T, 'aar-res'))
    lib_dirs = [d for d, _ in libs if d]
    gen_res = os.path.join(T, 'gen-res')
    values = os.path.join(gen_res, 'values')
    shutil.rmtree(gen_res, ignore_errors=True)
    os.makedirs(values)
    pinned = committed_ids()
    ids = all_id_names([APP_RES] + lib_dirs, pinned)
    with open(os.path.join(values, 'ids.xml'), 'w') as f:
        f.write('<resources>\n' + ''.join('  <item type="id" name="%s"/>\n' % n for n in sorted(ids)) + '</resources>\n')
    res_dirs = [APP_RES, gen_res] + lib_dirs

    # first pass: which resources exist, under their real names (styles keep their dots)
    first = os.path.join(T, 'pass1.ap_')
    aapt(res_dirs, first)
    dump = subprocess.run(['aapt', 'dump', 'resources', first], check=True, capture_output=True, text=True).stdout
    defined = {}
    for m in re.finditer(r'spec resource 0x[0-9a-f]+ [\w.]+:(\w+)/([\w.]+):', dump):
        defined.setdefault(m.group(1), []).append(m.group(2))
    real = {(t, n.replace('.', '_')): n for t, names in defined.items() for n in names}
    pins = [(t, real[(t, n)], i) for (t, n), i in pinned.items() if (t, n) in real]
    used = {(i >> 16) & 0xff for _, _, i in pins}
    pinned_types = {t for t, _, _ in pins}
    free = (x for x in range(2, 0x7f) if x not in used)
    for t in sorted(defined):
        if t not in pinned_types:
            pins.append((t, defined[t][0], 0x7f000000 | (next(free) << 16)))
    with open(os.path.join(values, 'public.xml'), 'w') as f:
        f.write('<resources>\n' + ''.join('  <public type="%s" name="%s" id="0x%08x"/>\n' % p for p in sorted(pins))
                + '</resources>\n')

    gen = os.path.join(T, 'generated-r-all')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    extra_pkgs = sorted({p for _, p in libs} - COMMITTED_PKGS)
    aapt(res_dirs, os.path.join(T, 'resources.ap_'), ['--extra-packages', ':'.join(extra_pkgs)], gen)
    out = os.path.join(T, 'generated-sources/r')
    shutil.rmtree(out, ignore_errors=True)
    for pkg in extra_pkgs:
        rel = pkg.replace('.', '/') + '/R.java'
        os.makedirs(os.path.dirname(os.path.join(out, rel)), exist_ok=True)
        shutil.copy(os.path.join(gen, rel), os.path.join(out, rel))

    cfg = os.path.join(T, 'test-classes/com/android/tools')
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.king.vipgameonline\n'
                % (MANIFEST, os.path.join(T, 'resources.ap_')))


if __name__ == '__main__':
    main()
