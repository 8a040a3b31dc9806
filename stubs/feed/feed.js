// Stand-in for the lottery XML feed the app was written against: the maker's feed can't be had,
// so this small HTTP server (Node core modules only, no npm packages) computes the same five
// answers from a data file. Settings: FEED_PORT (default 8085), FEED_DATA (default
// lottery-data.json next to this script; re-read whenever the file changes).
// Paths (GET or POST, the query is always in the URL, a body is ignored), answered as text/xml:
//   /listing                                        every state with all its games
//   /results?game=ID&em=M&ed=D&ey=YYYY&draws=N      N latest draws on or before the date, newest first
//   /didiwin?game=ID&em=M&ed=D&ey=YYYY&set0=1-2-3   the player's numbers, matches marked [n]
//   /graph?view=breakdown&game=ID&src=1&draws=N     hits and rank of every number over N latest draws
//   /smartpick?game=ID&draws=N                      three hottest and three coldest numbers
// and as text/html, the pages that the app's web views show (STATE: the state's name in lower case
// without spaces, e.g. newyork; the element of class "header" is what secondary pages hide):
//   /state/STATE                                    each game of the state, its latest draw, a link to its page
//   /state/STATE/ID                                 the game's latest draws, newest first
'use strict';

const http = require('http');
const fs = require('fs');
const path = require('path');

const PORT = Number(process.env.FEED_PORT || 8085);
const DATA_FILE = path.resolve(process.env.FEED_DATA || path.join(__dirname, 'lottery-data.json'));
const DAY_NAMES = ['Sun', 'Mon', 'Tue', 'Wed', 'Thu', 'Fri', 'Sat'];
const MS_PER_DAY = 86400000;

// ---- dates: a date is a day number (days since 1970-01-01, UTC) ----
function dayNumber(y, m, d) {
  const t = Date.UTC(y, m - 1, d);
  const back = new Date(t);
  if (back.getUTCFullYear() !== y || back.getUTCMonth() !== m - 1 || back.getUTCDate() !== d) return null;
  return t / MS_PER_DAY;
}
const pad2 = (n) => String(n).padStart(2, '0');
const parts = (day) => { const t = new Date(day * MS_PER_DAY); return [t.getUTCFullYear(), t.getUTCMonth() + 1, t.getUTCDate(), t.getUTCDay()]; };
function mdyyyy(day) { const [y, m, d] = parts(day); return `${pad2(m)}/${pad2(d)}/${y}`; }
function eeeMdyy(day) { const [y, m, d, w] = parts(day); return `${DAY_NAMES[w]} ${pad2(m)}/${pad2(d)}/${pad2(y % 100)}`; }

// ---- the data file ----
let cache = { stamp: null, data: null };

function loadData() {
  const st = fs.statSync(DATA_FILE);
  const stamp = `${st.mtimeMs}/${st.size}`;
  if (cache.stamp === stamp) return cache.data;
  const raw = JSON.parse(fs.readFileSync(DATA_FILE, 'utf8'));
  const games = new Map();
  const states = raw.states.map((s) => ({
    name: String(s.name), id: String(s.id),
    games: s.games.map((g) => {
      const game = {
        id: String(g.id), name: String(g.name), low: Number(g.low), high: Number(g.high),
        bonus: g.bonus ? String(g.bonus) : null, jackpot: String(g.jackpot),
        days: g.days.map((name) => {
          const w = DAY_NAMES.indexOf(name);
          if (w < 0) throw new Error(`game ${g.id}: unknown draw day ${name}`);
          return w;
        }),
        draws: g.draws.map((text) => parseDraw(g, text)).sort((a, b) => b.day - a.day),
      };
      if (games.has(game.id)) throw new Error(`game id ${game.id} used twice`);
      games.set(game.id, game);
      return game;
    }),
  }));
  cache = { stamp, data: { states, games } };
  console.log(`feed: read ${DATA_FILE} (${games.size} games)`);
  return cache.data;
}

function parseDraw(g, text) {
  const m = /^(\d{4})-(\d{2})-(\d{2}) (\d+(?:-\d+)*)(?: (\d+))?$/.exec(String(text).trim());
  const day = m && dayNumber(Number(m[1]), Number(m[2]), Number(m[3]));
  const draw = day == null ? null : { day, numbers: m[4].split('-').map(Number), bonus: m[5] ? Number(m[5]) : null };
  if (!draw || draw.numbers.length !== Number(g.numbers) || (draw.bonus == null) === Boolean(g.bonus) ||
      !allNumbers(draw).every((n) => n >= g.low && n <= g.high)) throw new Error(`game ${g.id}: bad draw "${text}"`);
  return draw;
}

// every number of a draw as /results lists it: the bonus ball is the last one
const allNumbers = (draw) => (draw.bonus == null ? draw.numbers : draw.numbers.concat(draw.bonus));

// ---- XML ----
const esc = (s) => String(s).replace(/[&<>"']/g, (c) => ({ '&': '&amp;', '<': '&lt;', '>': '&gt;', '"': '&quot;', "'": '&apos;' }[c]));
const el = (name, inner) => `<${name}>${inner}</${name}>`;
const text = (name, value) => el(name, esc(value));

// ---- request values ----
function drawCount(q) {
  const n = parseInt(q.get('draws'), 10);
  return Number.isNaN(n) ? 1 : Math.max(n, 0);
}
// the request's date: undefined when em, ed and ey are all absent, null when it is not a date
function requestDay(q) {
  const [m, d, y] = ['em', 'ed', 'ey'].map((k) => q.get(k));
  if (m == null && d == null && y == null) return undefined;
  if (![m, d, y].every((v) => v != null && /^\s*\d+\s*$/.test(v))) return null;
  let year = Number(y);
  if (year < 100) year += 2000;
  return dayNumber(year, Number(m), Number(d));
}

// hits of every number low..high over the draws, with ranks (1 = most drawn, ties by lower number)
function breakdown(game, draws) {
  const rows = [];
  for (let n = game.low; n <= game.high; n++) rows.push({ number: n, hit: 0, rank: 0 });
  for (const draw of draws) {
    for (const n of allNumbers(draw)) if (n >= game.low && n <= game.high) rows[n - game.low].hit++;
  }
  const byRank = rows.slice().sort((a, b) => b.hit - a.hit || a.number - b.number);
  byRank.forEach((row, i) => { row.rank = i + 1; });
  return { byNumber: rows, byRank };
}

// a draw's numbers as the listing and the state pages show them
const drawNumbers = (g, draw) => draw.numbers.join('-') + (draw.bonus == null ? '' : `, ${g.bonus}: ${draw.bonus}`);

// ---- the five answers ----
function listing(data) {
  return el('allgames', data.states.map((s) =>
    `<StateProv stateprov_name="${esc(s.name)}" stateprov_id="${esc(s.id)}">` + s.games.map((g) => {
      const last = g.draws[0];
      let next = null;
      if (last) for (let day = last.day + 1; day <= last.day + 7 && next == null; day++) if (g.days.includes(parts(day)[3])) next = day;
      const numbers = last ? drawNumbers(g, last) : '';
      return `<game game_id="${esc(g.id)}" game_name="${esc(g.name)}">` +
        text('lastdraw_date', last ? mdyyyy(last.day) : '') + text('lastdraw_numbers', numbers) +
        text('nextdraw_date', next == null ? '' : mdyyyy(next)) + text('jackpot', g.jackpot) + '</game>';
    }).join('') + '</StateProv>').join(''));
}

function results(data, q) {
  const game = data.games.get(q.get('game'));
  if (!game) return '<REQUEST_RESULTS_BY_DATE/>';
  const day = requestDay(q);
  const draws = day === null ? [] : game.draws.filter((d) => day === undefined || d.day <= day).slice(0, drawCount(q));
  return el('REQUEST_RESULTS_BY_DATE', el('draws', draws.map((d) =>
    el('draw', text('draw_date', eeeMdyy(d.day)) + text('drawing_results', allNumbers(d).join('-')))).join('')));
}

function didIWin(data, q) {
  const game = data.games.get(q.get('game'));
  const day = requestDay(q);
  const draw = game && day != null && game.draws.find((d) => d.day === day);
  if (!draw) return '<REQUEST_DID_I_WIN/>';
  const drawn = allNumbers(draw);
  const set = (q.get('set0') || '').trim();
  const marked = (set === '' ? [] : set.split('-')).map((s, i) => {
    const t = s.trim();
    return /^\d+$/.test(t) && i < drawn.length && Number(t) === drawn[i] ? `[${t}]` : t;
  });
  return el('REQUEST_DID_I_WIN', el('match_results', text('match_result', marked.join('-'))));
}

function graph(data, q) {
  const game = data.games.get(q.get('game'));
  if (!game) return '<REQUEST_GRAPH_BREAKDOWN/>';
  const { byNumber, byRank } = breakdown(game, game.draws.slice(0, drawCount(q)));
  const rows = (list) => list.map((r) => el('row', text('number', r.number) + text('hit', r.hit) + text('rank', r.rank))).join('');
  return el('REQUEST_GRAPH_BREAKDOWN', el('sort_by_numbers', rows(byNumber)) + el('sort_by_rank', rows(byRank)));
}

function smartPick(data, q) {
  const game = data.games.get(q.get('game'));
  if (!game) return '<REQUEST_SMART_PICK/>';
  const draws = game.draws.slice(0, drawCount(q));
  const { byNumber, byRank } = breakdown(game, draws);
  const cold = byNumber.slice().sort((a, b) => a.hit - b.hit || a.number - b.number);
  const first3 = (list) => list.slice(0, 3).map((r) => r.number).join(',');
  return el('REQUEST_SMART_PICK', text('game', game.name) +
    text('start_date', draws.length ? mdyyyy(draws[draws.length - 1].day) : '') +
    text('end_date', draws.length ? mdyyyy(draws[0].day) : '') +
    text('top_hot_numbers', first3(byRank)) + text('top_cold_numbers', first3(cold)));
}

// ---- the state pages (HTML) ----
const GAME_PAGE_DRAWS = 10;
const stateKey = (name) => name.toLowerCase().replace(/ /g, '');

function page(key, state, title, body) {
  return `<!DOCTYPE html><html><head><meta charset="utf-8"><title>${esc(title)}</title></head><body>` +
    `<div class="header"><a href="/state/${esc(key)}">${esc(state.name)} Lottery Results</a></div>` +
    `<h1>${esc(title)}</h1>${body}</body></html>`;
}

// /state/STATE or /state/STATE/ID, or null for an unknown state or game
function statePage(data, pathname) {
  const m = /^\/state\/([^/]+)(?:\/([^/]+))?$/.exec(pathname);
  const key = m && decodeURIComponent(m[1]);
  const state = m && data.states.find((s) => stateKey(s.name) === key);
  if (!state) return null;
  const drawItem = (g, d) => `<li>${esc(mdyyyy(d.day))}: ${esc(drawNumbers(g, d))}</li>`;
  if (m[2] === undefined) {
    return page(key, state, state.name, '<ul>' + state.games.map((g) =>
      `<li><a href="/state/${esc(key)}/${esc(encodeURIComponent(g.id))}">${esc(g.name)}</a>` +
      (g.draws.length ? `<ul>${drawItem(g, g.draws[0])}</ul>` : '') + '</li>').join('') + '</ul>');
  }
  const game = state.games.find((g) => g.id === decodeURIComponent(m[2]));
  return game && page(key, state, `${state.name} ${game.name}`,
    '<ul>' + game.draws.slice(0, GAME_PAGE_DRAWS).map((d) => drawItem(game, d)).join('') + '</ul>');
}

const ROUTES = {
  '/listing': (data) => listing(data),
  '/results': results,
  '/didiwin': didIWin,
  '/graph': (data, q) => (q.get('view') === 'breakdown' ? graph(data, q) : null),
  '/smartpick': smartPick,
};

const server = http.createServer((req, res) => {
  req.resume(); // any body is ignored
  const url = new URL(req.url, 'http://localhost');
  const html = url.pathname.startsWith('/state/');
  const route = html ? (data) => statePage(data, url.pathname)
    : Object.prototype.hasOwnProperty.call(ROUTES, url.pathname) ? ROUTES[url.pathname] : null;
  let status = 200;
  let body;
  try {
    if (req.method !== 'GET' && req.method !== 'POST') { status = 405; body = 'method not allowed\n'; }
    else body = route && route(loadData(), url.searchParams);
    if (body == null) { status = 404; body = 'not found\n'; }
  } catch (err) {
    status = 500;
    body = `feed error: ${err.message}\n`;
  }
  console.log(`${req.method} ${req.url} ${status}`);
  res.writeHead(status, { 'Content-Type': status !== 200 ? 'text/plain; charset=utf-8' : html ? 'text/html; charset=utf-8' : 'text/xml; charset=utf-8' });
  res.end(body);
});

try {
  loadData();
} catch (err) { // a broken data file stops the start, with the reason
  console.error(`feed: cannot use ${DATA_FILE}: ${err.message}`);
  process.exit(1);
}
server.on('error', (err) => { console.error(`feed: ${err.message}`); process.exit(1); });
server.listen(PORT, '127.0.0.1', () => console.log(`feed: listening on http://localhost:${PORT}`));
