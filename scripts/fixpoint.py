#!/usr/bin/env python3
"""Finds which first-commit files compile: javac over src/main/java + stubs + R, dropping files with errors until none.
Usage: scripts/fixpoint.py [--write] [--show PREFIX] [--out DIR]
--write puts the list into pom.xml's compiler excludes and README's "Left out"; --show prints the failing files
under PREFIX with their first errors; --out keeps the classes of the last round in DIR."""
import collections, os, re, subprocess, sys, tempfile
os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), ".."))
cp = open("target/classpath.txt").read().strip() if os.path.exists("target/classpath.txt") else None
if not cp:
    subprocess.run(["mvn", "-q", "-B", "dependency:build-classpath", "-Dmdep.includeScope=compile", "-Dmdep.outputFile=target/classpath.txt"], check=True)
    cp = open("target/classpath.txt").read().strip()
cp += ":target/aar-classes"
def files(root):
    return [os.path.join(d, f) for d, _, fs in os.walk(root) for f in fs if f.endswith(".java")]
main = sorted(files("src/main/java"))
extra = files("stubs") + files("target/generated-sources/r")
show = sys.argv[sys.argv.index("--show") + 1] if "--show" in sys.argv else None
left = set(main); first = {}; stubbad = {}
outarg = sys.argv[sys.argv.index("--out") + 1] if "--out" in sys.argv else None
while True:
    out = tempfile.mkdtemp()
    with open(out + "/args", "w") as f:
        f.write("\n".join(sorted(left) + extra))
    r = subprocess.run(["javac", "-d", out, "-cp", cp, "-proc:none", "-nowarn", "-Xmaxerrs", "100000", "-encoding", "UTF-8",
                        "--release", "17", "-implicit:none", "@" + out + "/args"], capture_output=True, text=True)
    bad = {}
    for m in re.finditer(r"^(\S+\.java):(\d+): error: (.*)\n(?:.*\n){2}(?:  symbol: +(.*)\n)?", r.stderr, re.M):
        bad.setdefault(os.path.relpath(m.group(1)), []).append(m.group(2) + ": " + m.group(3) + (" " + m.group(4) if m.group(4) else ""))
    if not bad:
        if r.returncode: print(r.stderr); sys.exit(1)
        break
    for b in [b for b in bad if b not in left]:
        stubbad[b] = bad.pop(b); extra.remove(b)
    for b, e in bad.items():
        first.setdefault(b, e)
    left -= set(bad)
    print(f"round: {len(bad)} failing, {len(left)} left", file=sys.stderr)
if outarg:
    subprocess.run(["rm", "-rf", outarg]); subprocess.run(["mv", out, outarg])
for b, e in stubbad.items():
    print("STUB DOES NOT COMPILE:", b); [print("   ", x) for x in e[:8]]
excl = sorted(set(main) - left)
print(f"compiles: {len(left)} of {len(main)}; excluded: {len(excl)}")
if show:
    for b in excl:
        if b.startswith(show):
            print(b); [print("   ", e) for e in first[b][:8]]
if "--write" in sys.argv and stubbad:
    print("not written: stubs/ must compile whole"); sys.exit(1)
if "--write" in sys.argv:
    p = open("pom.xml").read()
    body = "".join(f"            <exclude>{b[len('src/main/java/'):]}</exclude>\n" for b in excl)
    p = re.sub(r"(<excludes>\n)(.*?)(          </excludes>)", lambda m: m.group(1) + body + m.group(3), p, count=1, flags=re.S)
    open("pom.xml", "w").write(p)
    groups = {}
    for b in excl:
        groups.setdefault(os.path.dirname(b[len("src/main/java/"):]), []).append(b)
    lines = []
    for g, fs in sorted(groups.items()):
        why = collections.Counter(re.sub(r"^\d+: ", "", e) for b in fs for e in first[b]).most_common(3)
        lines.append(f"- `{g}/`: {', '.join(os.path.basename(b)[:-5] for b in fs)}. Does not compile yet: "
                     + "; ".join(w for w, _ in why) + ".")
    readme = open("README.md").read()
    readme = re.sub(r"(## Left out\n\n.*?\n\n)(.*?)(\n## |\Z)", lambda m: m.group(1) + "\n".join(lines) + "\n" + m.group(3), readme, count=1, flags=re.S)
    open("README.md", "w").write(readme)
