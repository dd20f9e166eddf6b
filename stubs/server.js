// Stand-in game server (not the real one): a socket.io relay on 127.0.0.1. A route gets the answer last set for it
// (default {"code":200}); a control socket (?control=1) sets answers, pushes events, resets, and sees each request.
// It also serves the WeChat sign-in HTTP API (/sns/oauth2/access_token, /sns/userinfo) and an avatar.
const http = require('http');
const { Server } = require('socket.io');

const port = Number(process.env.PORT || 3014), base = `http://127.0.0.1:${port}`;
// the regions name this server, so that the app connects back to it
const defaults = () => ({ 'gate.gateHandler.queryEntry': { code: 200, regions: [{ id: 1, name: '一区', host: '127.0.0.1', port }] } });
let answers = defaults();
const avatar = Buffer.from('iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNoaGj4DwAFhAKAU5N0NgAAAABJRU5ErkJggg==', 'base64');

const server = http.createServer((req, res) => {
  const url = new URL(req.url, base), code = url.searchParams.get('code'), openid = url.searchParams.get('openid');
  const body = url.pathname === '/sns/oauth2/access_token' && code ? { access_token: `token-${code}`, expires_in: 7200, openid: `wx-${code}` }
    : url.pathname === '/sns/userinfo' && openid ? { openid, nickname: `微信${openid}`, sex: 1, headimgurl: `${base}/avatar.png` } : null;
  if (url.pathname === '/avatar.png') res.writeHead(200, { 'Content-Type': 'image/png' }).end(avatar);
  else res.writeHead(body ? 200 : 404, { 'Content-Type': 'application/json' }).end(JSON.stringify(body || {}));
});

const io = new Server(server);
io.on('connection', (socket) => {
  if (socket.handshake.query.control) {
    socket.join('control');
    socket.on('answer', (route, body, ack) => ack(answers[route] = body));
    socket.on('push', (event, body, ack) => ack(io.except('control').emit(event, body)));
    socket.on('reset', (route, body, ack) => ack(answers = defaults()));
    return;
  }
  socket.onAny((route, ...args) => {
    const ack = typeof args[args.length - 1] === 'function' ? args.pop() : null;
    io.to('control').emit('request', route, args[0] ?? null);
    if (ack) ack(answers[route] || { code: 200 });
  });
});
server.listen(port, '127.0.0.1', () => console.log(`stand-in server on ${base}`));
