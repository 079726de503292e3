/* Shared by the stand-in minigame pages (game.*.html, each standing in for an engine script): a
   page shows the parameters it was given and reports a result the way the game does, by navigating
   to a URL that carries win or lose and its numbers. pauseGame and resumeGame are what the app
   calls around its own popups. */
document.getElementById('params').textContent = decodeURIComponent(location.search.substring(1)).split('&').join(' ');
function pauseGame() { document.getElementById('state').textContent = 'Paused'; }
function resumeGame() { document.getElementById('state').textContent = 'Playing'; }
