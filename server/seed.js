// Seeds the app's backend data into the running Parse Server with the master key over HTTP.
// States and GameTotalBallNumbers come from the feed stand-in's data file (FEED_DATA, default
// stubs/feed/lottery-data.json), so Parse and the feed always agree. Every part is checked first:
// running it again adds nothing. Called by services.sh after Parse Server answers.
'use strict';

const fs = require('fs');
const path = require('path');

const PARSE_URL = process.env.PARSE_SERVER_URL || `http://localhost:${process.env.PARSE_PORT || 1337}/parse`;
const MASTER_KEY = process.env.PARSE_MASTER_KEY || 'lotteryresults-master';
const FEED_DATA = path.resolve(process.env.FEED_DATA || path.join(__dirname, '..', 'stubs', 'feed', 'lottery-data.json'));
const FEED = `http://localhost:${process.env.FEED_PORT || 8085}`;

const CONFIG = {
  LISTING_XML: `${FEED}/listing`,
  RESULT_BY_DATE: `${FEED}/results?`,
  DID_I_WIN: `${FEED}/didiwin?`,
  GRAPH_BREAKDOWN: `${FEED}/graph?view=breakdown`,
  RESULT_PICK_SMART: `${FEED}/smartpick?`,
  welcomeMessage: 'Welcome to Lottery Results!',
};
// the web view hides these page parts: document.querySelectorAll(<jscript>)[0]
const LOAD_J_URL = [{ page: 'secondary page', jscript: "'.header'" }];

async function api(method, route, body) {
  const res = await fetch(PARSE_URL + route, {
    method,
    headers: { 'X-Parse-Application-Id': 'lotteryresults', 'X-Parse-Master-Key': MASTER_KEY, 'Content-Type': 'application/json' },
    body: body === undefined ? undefined : JSON.stringify(body),
  });
  const json = await res.json().catch(() => ({}));
  return { status: res.status, json };
}

async function seedClass(className, objects) {
  // look for one object (a count would not do: on PostgreSQL an unfiltered count is an estimate)
  const { status, json } = await api('GET', `/classes/${className}?limit=1`);
  if (status !== 200) throw new Error(`reading ${className}: HTTP ${status} ${JSON.stringify(json)}`);
  if (json.results.length) return console.log(`seed: ${className} already seeded`);
  for (const body of objects) { // one at a time, so the rows keep the data's order
    const made = await api('POST', `/classes/${className}`, body);
    if (made.status !== 201) throw new Error(`seeding ${className}: HTTP ${made.status} ${JSON.stringify(made.json)}`);
  }
  console.log(`seed: ${className} +${objects.length}`);
}

async function main() {
  const data = JSON.parse(fs.readFileSync(FEED_DATA, 'utf8'));
  await seedClass('States', data.states.map((s) => ({ state: s.name })));
  await seedClass('GameTotalBallNumbers', data.states.flatMap((s) => s.games.map((g) => ({
    nameOfGame: g.name, gameState: s.name, totalBallAmount: g.high - g.low + 1,
  }))));
  await seedClass('LoadJUrl', LOAD_J_URL);

  // a class that clients may add objects to must exist before they do (allowClientClassCreation is off)
  const schemas = await api('GET', '/schemas');
  if (schemas.status !== 200) throw new Error(`reading schemas: HTTP ${schemas.status} ${JSON.stringify(schemas.json)}`);
  if (schemas.json.results.some((s) => s.className === 'SubmittedInfo')) console.log('seed: class SubmittedInfo exists');
  else {
    const made = await api('POST', '/schemas/SubmittedInfo', { className: 'SubmittedInfo', fields: { main_info: { type: 'String' } } });
    if (made.status !== 200 && made.status !== 201) throw new Error(`creating SubmittedInfo: HTTP ${made.status} ${JSON.stringify(made.json)}`);
    console.log('seed: class SubmittedInfo created');
  }

  const current = await api('GET', '/config');
  const params = (current.json && current.json.params) || {};
  const changed = Object.fromEntries(Object.entries(CONFIG).filter(([k, v]) => params[k] !== v));
  if (!Object.keys(changed).length) return console.log('seed: config up to date');
  const put = await api('PUT', '/config', { params: changed });
  if (put.status !== 200) throw new Error(`config: HTTP ${put.status} ${JSON.stringify(put.json)}`);
  console.log(`seed: config set ${Object.keys(changed).join(', ')}`);
}

main().catch((err) => {
  console.error(`seed failed: ${err.message}`);
  process.exit(1);
});
