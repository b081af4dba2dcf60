#!/usr/bin/env python3
"""Reads the compiler's output of `mvn -Pwhole-tree compile` on stdin, writes each error to
target/whole-tree-errors.txt (PART<TAB>file:line:col<TAB>message) and prints the count per part and per file."""
import collections
import os
import re
import sys

START_FILES = {"App.kt", "MainActivity.kt", "InitDebugKitAction.kt", "WepartyConstants.java"}
START_DIRS = set("""splash account ui commonui config network storage push log crash apm error stat constant channel jni
permission dot view viewmodel update deviceidservice oss location sound media attribution email excel anchor
debug""".split())
ROOM_CORE = set("""activity admin anchor chat chatroom clubroom constant create data datasource device interceptor
liveover lock member micseat minimize operate roomlist sdk service stat util viewmodel""".split())
PROFILE = set("profile follow medal level search setting imageselect videoselect image superadmin userprotect".split())
ECONOMY = set("gift backpack store wallet skin theme entereffect effect widget".split())
GROUPS = set("family couple party headline rank operation pk music".split())
MESSAGES = set("message call emotion share webview zalvovo".split())
GAMES = set("game ludo brilelio roomtask".split())
HELD = ("com/opensource/", "com/talnero/", "com/tencent/", "com/facebook/", "com/google/")


def part(path):
    if path.startswith("app/"):
        return "app"
    if path.startswith("com/lanlatix/frame/"):
        return "frame"
    if path.startswith("com/lanlatix/wepary/"):
        return "groups"
    if path.startswith(HELD) or not path.startswith("com/"):
        return "small folders and held code"
    if path.startswith("com/lanlatix/weparty/module/"):
        return "module"
    rest = path[len("com/lanlatix/weparty/"):].split("/")
    if len(rest) == 1:
        return "start" if rest[0] in START_FILES else "?"
    top = rest[0]
    if top == "room":
        return "room core" if len(rest) == 2 or rest[1] in ROOM_CORE else "room features"
    for name, dirs in (("start", START_DIRS), ("profile and social", PROFILE), ("gifts and economy", ECONOMY),
                       ("groups", GROUPS), ("messages and web", MESSAGES), ("games", GAMES)):
        if top in dirs:
            return name
    return "?"


def main():
    pattern = re.compile(r"^\[ERROR\] (?:.*?/src/main/java/|.*?/build-src/)(\S+?):? \[?\(?(\d+),\s*(\d+)\)?\]? (.*)$")
    per_part, per_file, rows = collections.Counter(), collections.Counter(), []
    for line in sys.stdin:
        m = pattern.match(line.rstrip("\n"))
        if not m:
            continue
        path, row, col, message = m.groups()
        p = part(path)
        per_part[p] += 1
        per_file[path] += 1
        rows.append("%s\t%s:%s:%s\t%s" % (p, path, row, col, message))
    os.makedirs("target", exist_ok=True)
    with open("target/whole-tree-errors.txt", "w") as f:
        f.write("\n".join(sorted(set(rows))) + "\n")
    for p, n in per_part.most_common():
        print("%8d  %s" % (n, p))
    print("%8d  in all, %d files (each listed in target/whole-tree-errors.txt)" % (sum(per_part.values()), len(per_file)))


if __name__ == "__main__":
    main()
