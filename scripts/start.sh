#!/usr/bin/env bash
# Starts the app: the backend stand-in on this machine, then the manifest's launcher under Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
echo "The launcher (SplashActivity) does not compile yet: it needs MainActivity and the main cycle" >&2
echo "(see pom.xml's exclude list). This command starts the app once they compile." >&2
exit 1
