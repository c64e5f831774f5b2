#!/usr/bin/env bash
# src/main/assets/lunar2solar2045.db 를 ICU 한국 음력(DangiCalendar)으로 다시 만든다. 저장소 루트에서 실행.
set -euo pipefail
mvn -q dependency:get -Dartifact=com.ibm.icu:icu4j:74.2
jar="${HOME}/.m2/repository/com/ibm/icu/icu4j/74.2/icu4j-74.2.jar"
db=src/main/assets/lunar2solar2045.db
rm -f "$db"
java -cp "$jar" build/lunar/LunarTable.java | sqlite3 "$db"
sqlite3 "$db" "PRAGMA user_version; SELECT count(*) FROM lunar2solar;"
