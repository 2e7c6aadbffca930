{
  "_about": "Stand-in for the publisher's app-list server: the promoted apps that the home screen's grid shows. Edit the details list freely; serve this folder as the README says.",
  "details": [
    {"hash_name": "Photo Collage", "hash_url": "market://details?id=com.telvoria.photocollage", "hash_img": "http://localhost:8642/icons/red.png"},
    {"hash_name": "Music Player", "hash_url": "market://details?id=com.telvoria.musicplayer", "hash_img": "http://localhost:8642/icons/green.png"},
    {"hash_name": "Slideshow Maker", "hash_url": "market://details?id=com.telvoria.slideshow", "hash_img": "http://localhost:8642/icons/blue.png"},
    {"hash_name": "Video Status", "hash_url": "market://details?id=com.telvoria.videostatus", "hash_img": "http://localhost:8642/icons/orange.png"}
  ]
}
