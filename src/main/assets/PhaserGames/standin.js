/* Shared by the stand-in minigame pages (game.*.html, each standing in for an engine script): a
   page shows the parameters it was given and reports a result the way the game does, by navigating
   to a URL that carries win or lose, then &key=value for what its play gives. A link with a fare
   a mile adds its cost: the journeyLength given times that fare. pauseGame and resumeGame are
   what the app calls around its own popups. */
document.getElementById('params').textContent = decodeURIComponent(location.search.substring(1)).split('&').join(' ');
var miles = parseFloat((location.search.match(/[?&]journeyLength=([^&]*)/) || [0, 0])[1]);
Array.prototype.forEach.call(document.querySelectorAll('a[data-fare-per-mile]'), function (link) {
  link.href += '&cost=' + Math.round(miles * link.getAttribute('data-fare-per-mile'));
});
function pauseGame() { document.getElementById('state').textContent = 'Paused'; }
function resumeGame() { document.getElementById('state').textContent = 'Playing'; }
