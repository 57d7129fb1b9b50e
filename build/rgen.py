#!/usr/bin/env python3
"""Build tool (run by build/aar.sh): writes the R classes that aapt v1 does not.

- one slim R per library package, holding only the symbols of that AAR's R.txt, with the ids
  and styleables of the merged table (target/R.txt); a type that a hand-written fragment
  src/main/java/<pkg>/R$<type>.java holds is left out, so the class is not defined twice;
- com.zenderio.mia.R and com.zenderio.toolkit.legacy.R, the app's R under the packages that the code imports.
"""
import os, re, sys
from collections import defaultdict

base, target = sys.argv[1], sys.argv[2]
out = os.path.join(target, "generated-sources", "r")
APP = "air.at.movea.dm.dmNews"

merged = {}
for line in open(os.path.join(target, "R.txt")):
    kind, typ, name, value = line.rstrip("\n").split(" ", 3)
    merged[(typ, name)] = (kind, value)

symbols = defaultdict(lambda: defaultdict(dict))
aar_root = os.path.join(target, "aar-x")
for aar in sorted(os.listdir(aar_root)):
    rtxt = os.path.join(aar_root, aar, "R.txt")
    manifest = os.path.join(aar_root, aar, "AndroidManifest.xml")
    if not os.path.isfile(rtxt) or os.path.getsize(rtxt) == 0 or not os.path.isfile(manifest):
        continue
    pkg = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read()).group(1)
    for line in open(rtxt):
        parts = line.split(" ", 3)
        if len(parts) == 4 and (parts[1], parts[2]) in merged:
            symbols[pkg][parts[1]][parts[2]] = merged[(parts[1], parts[2])]

for pkg, types in symbols.items():
    if pkg == APP:
        continue
    pdir = os.path.join(base, "src", "main", "java", *pkg.split("."))
    lines = ["package %s;" % pkg, "", "public final class R {"]
    for typ in sorted(types):
        if os.path.isfile(os.path.join(pdir, "R$%s.java" % typ)):
            continue
        lines.append("  public static final class %s {" % typ)
        for name, (kind, value) in sorted(types[typ].items()):
            if kind == "int[]":
                lines.append("    public static final int[] %s = %s;" % (name, value))
            else:
                lines.append("    public static final int %s = %s;" % (name, value))
        lines.append("  }")
    lines.append("}")
    odir = os.path.join(out, *pkg.split("."))
    os.makedirs(odir, exist_ok=True)
    with open(os.path.join(odir, "R.java"), "w") as f:
        f.write("\n".join(lines) + "\n")

app_r = open(os.path.join(out, *APP.split("."), "R.java")).read()
for pkg in ("com.zenderio.mia", "com.zenderio.toolkit.legacy"):
    odir = os.path.join(out, *pkg.split("."))
    os.makedirs(odir, exist_ok=True)
    with open(os.path.join(odir, "R.java"), "w") as f:
        f.write(app_r.replace("package %s;" % APP, "package %s;" % pkg, 1))
