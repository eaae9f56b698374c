#!/usr/bin/env python3
"""Build step (run by Maven at generate-sources): puts the classes of the AARs that
maven-dependency-plugin copied into target/aars on the class path, and runs aapt over the
app's resources and the AARs' resources to make R and the resource apk that Robolectric reads.
Usage: android_resources.py <project dir> <build dir>"""
import io, os, re, subprocess, sys, zipfile

project, build = sys.argv[1], sys.argv[2]
aars = os.path.join(build, 'aars')
exploded = os.path.join(build, 'aar-exploded')
classes = os.path.join(build, 'classes')
test_classes = os.path.join(build, 'test-classes')
# Kept out of test-classes, which surefire scans for tests (pom: additionalClasspathElements).
androidx_test_classes = os.path.join(build, 'androidx-test-classes')
manifest = os.path.join(project, 'src', 'main', 'AndroidManifest.xml')
framework = '/usr/share/android-framework-res/framework-res.apk'


def unpack_jar(data, into):
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for entry in jar.infolist():
            if entry.is_dir() or entry.filename.startswith('META-INF/'):
                continue
            target = os.path.join(into, entry.filename)
            os.makedirs(os.path.dirname(target), exist_ok=True)
            with open(target, 'wb') as out:
                out.write(jar.read(entry))


res_dirs, packages = [], []
for name in sorted(os.listdir(aars)) if os.path.isdir(aars) else []:
    if not name.endswith('.aar'):
        continue
    into = androidx_test_classes if name.startswith('androidx.test') else classes
    folder = os.path.join(exploded, name[:-4])
    with zipfile.ZipFile(os.path.join(aars, name)) as aar:
        for entry in aar.infolist():
            if entry.filename == 'classes.jar' or re.match(r'libs/[^/]+\.jar$', entry.filename):
                unpack_jar(aar.read(entry), into)
            elif entry.filename.startswith('res/') and not entry.is_dir():
                aar.extract(entry, folder)
            elif entry.filename == 'AndroidManifest.xml':
                text = aar.read(entry).decode('utf-8')
                package = re.search(r'package="([^"]+)"', text).group(1)
    if into is classes and os.path.isdir(os.path.join(folder, 'res')):
        res_dirs.append(os.path.join(folder, 'res'))
        packages.append(package)

r_dir = os.path.join(build, 'generated-sources', 'r')
os.makedirs(r_dir, exist_ok=True)
apk = os.path.join(build, 'resources.ap_')
command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
           '-M', manifest, '-S', os.path.join(project, 'src', 'main', 'res')]
if packages:
    command += ['--extra-packages', ':'.join(packages)]
for res in res_dirs:
    command += ['-S', res]
command += ['-I', framework, '-J', r_dir, '-F', apk]
subprocess.run(command, check=True)

config = os.path.join(test_classes, 'com', 'android', 'tools', 'test_config.properties')
os.makedirs(os.path.dirname(config), exist_ok=True)
with open(config, 'w') as out:
    out.write('android_merged_manifest=%s\n' % os.path.abspath(manifest))
    out.write('android_resource_apk=%s\n' % os.path.abspath(apk))
    out.write('android_custom_package=com.tech.android.homepage\n')
