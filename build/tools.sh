#!/usr/bin/env bash
# Installs what the build needs beside Java and Maven, when it is missing: Debian's aapt and the
# framework resources it links against, and unzip for the AARs.
set -euo pipefail
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null \
    || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq
  apt-get install -y -qq aapt android-framework-res unzip
fi
