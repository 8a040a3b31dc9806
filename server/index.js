// The Lottery Results app's backend: the real Parse Server (npm parse-server) on PostgreSQL,
// mounted at http://localhost:1337/parse. Started in the background by services.sh.
// Settings: PARSE_MASTER_KEY, DATABASE_URI, PARSE_PORT (default 1337), PGPORT (default 5432).
'use strict';

// no ./logs folder: services.sh keeps the server's output in its own log (set before parse-server loads)
process.env.PARSE_SERVER_LOGS_FOLDER ||= 'null';

const express = require('express');
const { ParseServer } = require('parse-server');

const port = Number(process.env.PARSE_PORT || 1337);
const pgPort = process.env.PGPORT || 5432;

const config = {
  appId: 'lotteryresults',
  masterKey: process.env.PARSE_MASTER_KEY || 'lotteryresults-master',
  databaseURI: process.env.DATABASE_URI ||
    `postgres://lotteryresults@127.0.0.1:${pgPort}/lotteryresults`,
  serverURL: `http://localhost:${port}/parse`,
  // no clientKey: the server then ignores whatever client key the Android SDK sends
};

async function main() {
  const app = express();
  const server = new ParseServer(config);
  await server.start();
  app.use('/parse', server.app);
  app.listen(port, (err) => {
    // express 5 reports EADDRINUSE here instead of throwing
    if (err) {
      console.error(`Parse Server could not listen on port ${port}: ${err.message}`);
      process.exit(1);
    }
    console.log(`Parse Server running on ${config.serverURL}`);
  });
}

main().catch((err) => {
  console.error('Parse Server failed to start:', err);
  process.exit(1);
});
