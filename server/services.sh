#!/usr/bin/env bash
# Starts the Lottery Results app's local services, each only if it does not answer yet, and waits
# until it answers: a private PostgreSQL cluster, Parse Server (server/index.js, then seed.js) and
# the lottery feed stand-in (stubs/feed/feed.js). Safe to call again and again, from any directory.
#   server/services.sh [start|stop|restart] [postgres|parse|feed ...]   (default: start, all three)
# Settings (environment): LOTTERY_RUN_DIR (logs and pids, default /tmp/lotteryresults),
# LOTTERY_PGDATA (cluster dir, default $LOTTERY_RUN_DIR/pg), PG_BIN (/usr/lib/postgresql/15/bin),
# PGPORT (5432), PARSE_PORT (1337), PARSE_MASTER_KEY, FEED_PORT (8085),
# FEED_DATA (stubs/feed/lottery-data.json), LOTTERY_START_TIMEOUT (seconds a service may take, 60).
set -euo pipefail

HERE=$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)
ROOT=$(dirname "$HERE")
RUN_DIR=${LOTTERY_RUN_DIR:-/tmp/lotteryresults}
PGDIR=$(realpath -m "${LOTTERY_PGDATA:-$RUN_DIR/pg}")
PG_BIN=${PG_BIN:-/usr/lib/postgresql/15/bin}
TIMEOUT=${LOTTERY_START_TIMEOUT:-60}
export PGPORT=${PGPORT:-5432} PARSE_PORT=${PARSE_PORT:-1337} FEED_PORT=${FEED_PORT:-8085}
FEED_DATA=$(realpath -m "${FEED_DATA:-$ROOT/stubs/feed/lottery-data.json}")
export FEED_DATA
PG_LOG=$RUN_DIR/postgres.log PARSE_LOG=$RUN_DIR/parse-server.log FEED_LOG=$RUN_DIR/feed.log
PARSE_PID=parse-server-$PARSE_PORT FEED_PID=feed-$FEED_PORT # pid file names ($RUN_DIR/<name>.pid)

die() { echo "services: $*" >&2; exit 1; }
fail_with_log() { # what, log
  echo "services: $1; last lines of $2:" >&2
  tail -n 30 "$2" >&2 || true
  exit 1
}
is_root() { [ "$(id -u)" = 0 ]; }
as_pg() { # run a PostgreSQL tool as the cluster's owner, from a directory it may enter
  if is_root; then (cd / && runuser -u postgres -- "$@"); else (cd / && "$@"); fi
}

pg_up() { "$PG_BIN/pg_isready" -q -h 127.0.0.1 -p "$PGPORT"; }
parse_up() { curl -sf -o /dev/null --max-time 2 "http://localhost:$PARSE_PORT/parse/health"; }
feed_up() { curl -sf -o /dev/null --max-time 2 "http://localhost:$FEED_PORT/listing"; }

wait_for() { # name, check, log, [pid of the process that must stay alive]
  local end=$((SECONDS + TIMEOUT))
  until "$2"; do
    if [ -n "${4:-}" ] && ! kill -0 "$4" 2>/dev/null; then fail_with_log "$1 exited while starting" "$3"; fi
    [ "$SECONDS" -lt "$end" ] || fail_with_log "$1 did not answer within $TIMEOUT s" "$3"
    sleep 0.25
  done
}

launch() { # pid name, log, command...: a detached background process, its pid in $RUN_DIR/<pid name>.pid
  local name=$1 log=$2
  shift 2
  nohup setsid "$@" </dev/null >>"$log" 2>&1 9>&- &
  echo $! >"$RUN_DIR/$name.pid"
}

psql_pg() { "$PG_BIN/psql" -X -q -t -A -v ON_ERROR_STOP=1 -h 127.0.0.1 -p "$PGPORT" -U postgres -d postgres -c "$1"; }

start_postgres() {
  if ! pg_up; then
    if [ ! -s "$PGDIR/PG_VERSION" ]; then
      mkdir -p "$PGDIR"
      is_root && chown postgres:postgres "$PGDIR"
      chmod 700 "$PGDIR"
      as_pg "$PG_BIN/initdb" -D "$PGDIR" -U postgres --auth=trust -E UTF8 --locale=C.UTF-8 \
        >"$RUN_DIR/initdb.log" 2>&1 || fail_with_log "initdb failed" "$RUN_DIR/initdb.log"
    fi
    touch "$PG_LOG"
    is_root && chown postgres "$PG_LOG"
    as_pg "$PG_BIN/pg_ctl" -D "$PGDIR" -l "$PG_LOG" -w -t "$TIMEOUT" \
      -o "-p $PGPORT -k '$PGDIR' -c listen_addresses=127.0.0.1" start >/dev/null 9>&- ||
      fail_with_log "PostgreSQL did not start" "$PG_LOG"
  fi
  wait_for PostgreSQL pg_up "$PG_LOG"
  [ "$(psql_pg "SELECT 1 FROM pg_roles WHERE rolname = 'lotteryresults'")" = 1 ] ||
    psql_pg "CREATE ROLE lotteryresults LOGIN"
  [ "$(psql_pg "SELECT 1 FROM pg_database WHERE datname = 'lotteryresults'")" = 1 ] ||
    psql_pg "CREATE DATABASE lotteryresults OWNER lotteryresults"
  echo "services: PostgreSQL on 127.0.0.1:$PGPORT (cluster $PGDIR)"
}

start_parse() {
  if ! parse_up; then
    if [ ! -d "$HERE/node_modules" ]; then
      local install=install
      [ -f "$HERE/package-lock.json" ] && install=ci
      echo "services: npm $install in $HERE"
      (cd "$HERE" && npm "$install") >"$RUN_DIR/npm.log" 2>&1 || fail_with_log "npm $install failed" "$RUN_DIR/npm.log"
    fi
    (cd "$HERE" && launch "$PARSE_PID" "$PARSE_LOG" node "$HERE/index.js")
    wait_for "Parse Server" parse_up "$PARSE_LOG" "$(cat "$RUN_DIR/$PARSE_PID.pid")"
  fi
  (cd "$HERE" && node "$HERE/seed.js") >>"$RUN_DIR/seed.log" 2>&1 || fail_with_log "seeding failed" "$RUN_DIR/seed.log"
  echo "services: Parse Server on http://localhost:$PARSE_PORT/parse (seeded)"
}

start_feed() {
  if ! feed_up; then
    launch "$FEED_PID" "$FEED_LOG" node "$ROOT/stubs/feed/feed.js"
    wait_for "feed stand-in" feed_up "$FEED_LOG" "$(cat "$RUN_DIR/$FEED_PID.pid")"
  fi
  echo "services: feed stand-in on http://localhost:$FEED_PORT"
}

stop_process() { # pid name, script the process runs
  local pidfile=$RUN_DIR/$1.pid pid
  if [ -f "$pidfile" ]; then
    pid=$(cat "$pidfile")
    if kill -0 "$pid" 2>/dev/null && tr '\0' ' ' <"/proc/$pid/cmdline" | grep -qF "$2"; then
      kill "$pid"
      for _ in $(seq 40); do kill -0 "$pid" 2>/dev/null || break; sleep 0.25; done
      kill -0 "$pid" 2>/dev/null && kill -9 "$pid"
      echo "services: stopped $1 (pid $pid)"
    fi
    rm -f "$pidfile"
  fi
}

stop_postgres() {
  if [ -s "$PGDIR/PG_VERSION" ] && as_pg "$PG_BIN/pg_ctl" -D "$PGDIR" status >/dev/null 2>&1; then
    as_pg "$PG_BIN/pg_ctl" -D "$PGDIR" -m fast -w stop >/dev/null
    echo "services: stopped PostgreSQL"
  fi
}

action=start
case "${1:-}" in start | stop | restart) action=$1; shift ;; esac
names=("$@")
[ ${#names[@]} -gt 0 ] || names=(postgres parse feed)
for name in "${names[@]}"; do
  case "$name" in postgres | parse | feed) ;; *) die "unknown service '$name' (postgres, parse, feed)" ;; esac
done
wants() { [[ " ${names[*]} " == *" $1 "* ]]; }

mkdir -p "$RUN_DIR"
is_root && chmod 755 "$RUN_DIR"
exec 9>"$RUN_DIR/services.lock"
flock -w $((TIMEOUT * 4)) 9 || die "another services.sh still holds $RUN_DIR/services.lock"

if [ "$action" != start ]; then
  wants feed && stop_process "$FEED_PID" stubs/feed/feed.js
  wants parse && stop_process "$PARSE_PID" server/index.js
  wants postgres && stop_postgres
fi
if [ "$action" != stop ]; then
  if wants postgres || wants parse; then start_postgres; fi
  wants parse && start_parse
  wants feed && start_feed
fi
exit 0
